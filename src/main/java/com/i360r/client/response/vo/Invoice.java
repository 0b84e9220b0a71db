/*
 * An invoice title with its id.
 */
package com.i360r.client.response.vo;

public class Invoice {

    public int id;

    public String title;

}
