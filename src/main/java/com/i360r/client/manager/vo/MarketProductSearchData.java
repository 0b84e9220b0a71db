package com.i360r.client.manager.vo;

/**
 * 搜索超市的传递对象
 */
public class MarketProductSearchData {
    public int storeBusinessAreaId;
    public String keywords;
}
