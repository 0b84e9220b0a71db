/*
 * A store's cart: store id, channel and the CloneProduct items in it.
 */
package com.i360r.client.response.vo;

import com.i360r.client.manager.vo.CloneProduct;

import java.util.ArrayList;

public class StoreCart {

    public int storeId;

    public String channel;

    public ArrayList<CloneProduct> items;

}
