/*
 * Current store tab selection: category, sort type and filter together.
 */
package com.i360r.client.response.vo;

public class StoreTabStatus {

    public StoreCategory category;

    public StoreSortType sortType;

    public StoreFilter filter;

}
