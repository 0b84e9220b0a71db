package com.i360r.client.bus;

public final class ServerUrls {

    /**
     * Both base URLs end with a slash, so relative paths are appended directly.
     */
    public static String BASE_URL_PRIMARY = "http://app.primary-host.example/";
    public static String BASE_URL_SECONDARY = "http://app.secondary-host.example/";
    public static String DEFAULT_BASE_URL = BASE_URL_PRIMARY;
    /** Where requests go; AppConfig sets it from the saved base-URL setting. */
    public static String BASE_URL = DEFAULT_BASE_URL;
    /** The host of the web pages (feedback, wallet help). */
    public static String BASE_URL_I360R = BASE_URL_SECONDARY;
}
