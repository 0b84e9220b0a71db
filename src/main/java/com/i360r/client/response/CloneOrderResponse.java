/*
 * Carries a store id and name, a nested LocationResponse for its business area and a list of
 * TakeawayCartItem entries.
 */
package com.i360r.client.response;

import com.i360r.client.manager.vo.TakeawayCartItem;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class CloneOrderResponse extends BaseResponse {
    public int storeId;
    public String storeName;
    public LocationResponse businessAreaInfo;
    public ArrayList<TakeawayCartItem> cartItems;
}
