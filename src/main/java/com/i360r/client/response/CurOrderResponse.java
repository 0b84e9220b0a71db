/*
 * Wraps one list of OrderBrief entries under the field name currentOrders.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.OrderBrief;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class CurOrderResponse extends BaseResponse {

    public ArrayList<OrderBrief> currentOrders;

}
