/*
 * A store filter option as a value with its display label.
 */
package com.i360r.client.response.vo;

public class StoreFilter {

    public String value;

    public String label;

}
