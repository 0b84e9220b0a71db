/*
 * A store category with id, name and number of stores.
 */
package com.i360r.client.response.vo;

public class StoreCategory {

    public int id;

    public String name;

    public int storeNumber;

}
