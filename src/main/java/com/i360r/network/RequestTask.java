/*
 * Runs one HTTP request as a Runnable. run checks connectivity and asks the subclass hooks
 * requestUrl and requestBody for the address and body. It then executes the request through
 * HttpClientFactory, parses the reply with the shared Gson, and posts either the response or a
 * BaseException to the callback on the main looper. Headers added through getRequest before run
 * are sent with the request. Failures raised as BaseException are caught in run, so deliver
 * receives exactly one of a result or an error.
 */
package com.i360r.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request run on an executor: the reply is parsed into the response class and handed to
 * the callback on the main thread, or turned into a BaseException.
 */
public abstract class RequestTask<T extends BaseResponse> implements Runnable {

    /** The HTTP request itself: method, address, headers and body. */
    public static final class Request {
        final String method;
        String url;
        byte[] body;
        /**
         * Keeps insertion order. addHeader ignores null values, and a repeated name replaces the
         * earlier value.
         */
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        Request(String method) {
            this.method = method;
        }

        public void addHeader(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
        }
    }

    protected final Context context;
    protected final String url;
    protected final Class<T> responseClass;
    private final Request request;
    /**
     * Read in deliver on the thread that runs the task. Set it before the task runs: while it is
     * null, the outcome is dropped.
     */
    private ResponseCallback<? super T> callback;

    protected RequestTask(Context context, String method, String url, Class<T> responseClass) {
        this.context = context;
        this.url = url;
        this.responseClass = responseClass;
        this.request = new Request(method);
    }

    public Request getRequest() {
        return request;
    }

    public void setCallback(ResponseCallback<? super T> callback) {
        this.callback = callback;
    }

    String requestUrl() throws IOException {
        return url;
    }

    byte[] requestBody() throws IOException {
        return null;
    }

    @Override
    public void run() {
        T result = null;
        BaseException error = null;
        try {
            // A null context skips the connectivity check entirely.
            if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                throw new BaseException(BaseException.CE_NETWORK_UNAVAILABLE, null);
            }
            try {
                // Both hooks run here on the task's thread, so work such as JSON encoding stays
                // off the main thread. An IOException from either becomes CE_DATA_FAILED.
                request.url = requestUrl();
                request.body = requestBody();
            } catch (IOException e) {
                throw new BaseException(BaseException.CE_DATA_FAILED, e.getMessage());
            }
            result = parse(HttpClientFactory.execute(request));
        } catch (BaseException e) {
            error = e;
        }
        deliver(result, error);
    }

    private T parse(String body) throws BaseException {
        T response;
        try {
            response = NetworkUtils.gson.fromJson(body, responseClass);
        } catch (JsonParseException e) {
            throw new BaseException(BaseException.CE_JSONDECODE_FAILED, e.getMessage());
        }
        // Gson returns null for an empty body, which is reported as CE_DATA_FAILED rather than as
        // a success.
        if (response == null) {
            throw new BaseException(BaseException.CE_DATA_FAILED, null);
        }
        // Any non-zero code in the parsed body becomes an error that carries the server's own code
        // and message.
        if (response.code != 0) {
            throw new BaseException(response.code, response.message);
        }
        return response;
    }

    private void deliver(final T result, final BaseException error) {
        // Captured once, so the posted Runnable uses the callback that was set at delivery time.
        final ResponseCallback<? super T> cb = callback;
        if (cb == null) {
            return;
        }
        // A new Handler on the main looper makes onSuccess and onError run on the UI thread,
        // whichever thread ran the task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    cb.onError(error);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }
}
