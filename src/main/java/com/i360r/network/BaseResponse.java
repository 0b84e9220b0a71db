/*
 * Base type that every request's response class must extend (T extends BaseResponse).
 */
package com.i360r.network;

/**
 * Common part of every server reply: code 0 means success, any other code is an error with its message.
 */
public class BaseResponse {

    public int code;
    public String message;
}
