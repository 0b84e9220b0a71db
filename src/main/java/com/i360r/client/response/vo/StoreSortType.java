/*
 * A store sort option as a value with its display label.
 */
package com.i360r.client.response.vo;

public class StoreSortType {

    public String value;

    public String label;

}
