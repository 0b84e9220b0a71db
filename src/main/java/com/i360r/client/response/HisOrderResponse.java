/*
 * Holds OrderBrief entries as historyOrders, with an orderTotalNumber that the class does not
 * compute.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.OrderBrief;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class HisOrderResponse extends BaseResponse {

    public ArrayList<OrderBrief> historyOrders;
    public int orderTotalNumber;

}
