/*
 * Checked exception holding a numeric code and a text for any failed request.
 */
package com.i360r.network;

/**
 * A failed request: a server error code, or one of the client codes below.
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    /** HTTP status s arrives as CE_HTTP_ERROR + s. */
    public static final int CE_HTTP_ERROR = 10000;
    /**
     * Client codes start at 11001, above 10000 plus any three-digit HTTP status. For example, 404
     * arrives as 10404.
     */
    public static final int CE_DATA_FAILED = 11001;
    public static final int CE_JSONDECODE_FAILED = 11002;
    public static final int CE_NETWORK_UNAVAILABLE = 11003;

    public int code;
    /**
     * Holds the same text that was passed to the superclass as the exception message.
     */
    public String message;

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
