/*
 * Carries a WeixinPayReq alongside an OrderingResult; each reference stays null unless assigned.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.OrderingResult;
import com.i360r.client.response.vo.WeixinPayReq;
import com.i360r.network.BaseResponse;

public class SubmitOrderResponse extends BaseResponse {
    public WeixinPayReq wxpayReq;
    public OrderingResult orderingResult;

}
