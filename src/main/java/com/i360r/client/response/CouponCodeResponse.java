/*
 * Holds one amount, stored as a float unlike the double amounts elsewhere.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class CouponCodeResponse extends BaseResponse{

    public float amount;
}
