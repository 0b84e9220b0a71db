/*
 * A license entry: title and document URL.
 */
package com.i360r.client.response.vo;

public class License {

    public String title;

    public String url;

}
