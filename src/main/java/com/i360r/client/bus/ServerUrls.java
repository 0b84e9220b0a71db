package com.i360r.client.bus;

public final class ServerUrls {

    /**
     * Both base URLs end with a slash, so relative paths are appended directly.
     */
    public static String BASE_URL_PRIMARY = "http://app.primary-host.example/";
    public static String BASE_URL_SECONDARY = "http://app.secondary-host.example/";
}
