/*
 * A RequestTask for POST whose body is the UTF-8 JSON of the given object. The shared Gson
 * serializes the object only when run calls requestBody, so the body reflects the object's state
 * at that moment.
 */
package com.i360r.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;

/**
 * A POST whose body is the JSON of the given object.
 */
public class PostRequest<T extends BaseResponse> extends RequestTask<T> {

    private final Object data;

    public PostRequest(Context context, String url, Object data, Class<T> responseClass) {
        super(context, "POST", url, responseClass);
        this.data = data;
    }

    @Override
    byte[] requestBody() throws UnsupportedEncodingException {
        return NetworkUtils.gson.toJson(data).getBytes("UTF-8");
    }
}
