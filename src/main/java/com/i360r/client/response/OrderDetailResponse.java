/*
 * Bundles an OrderDetail with an ActivityBrief and a boolean flag for lucky money sharing, which
 * defaults to false.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.client.response.vo.OrderDetail;
import com.i360r.network.BaseResponse;

public class OrderDetailResponse extends BaseResponse {
    public OrderDetail orderDetail;
    public boolean enableShareLuckyMoney;
    public ActivityBrief activity;
}
