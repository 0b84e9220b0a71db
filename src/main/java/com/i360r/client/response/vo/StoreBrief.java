/*
 * Minimal store reference: id, name, type, selected category and a favorite flag that starts
 * false.
 */
package com.i360r.client.response.vo;

public class StoreBrief {

    public int id;

    public String name;

    public String storeType;

    public int selectedCategoryId;

    public boolean isFav = false;
}
