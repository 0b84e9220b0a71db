/*
 * The two outcomes that RequestTask posts to the main looper, one per run: the parsed response
 * with a zero code, or the BaseException that stopped the request.
 */
package com.i360r.network;

/**
 * Receives the outcome of a request on the main thread.
 */
public interface ResponseCallback<T extends BaseResponse> {

    void onSuccess(T response);

    void onError(BaseException exception);
}
