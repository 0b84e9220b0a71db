/*
 * RequestTask subclass for GET. Its only override builds the request URL from the base url and the
 * params.
 */
package com.i360r.network;

import android.content.Context;

import java.io.IOException;

/**
 * A GET whose parameters go into the query string.
 */
public class GetRequest<T extends BaseResponse> extends RequestTask<T> {

    private final RequestParams params;

    public GetRequest(Context context, String url, RequestParams params, Class<T> responseClass) {
        super(context, "GET", url, responseClass);
        this.params = params;
    }

    @Override
    String requestUrl() throws IOException {
        // An IOException raised while building the URL is passed up to the caller.
        return NetworkUtils.appendParams(url, params);
    }
}
