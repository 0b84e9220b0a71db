/*
 * Holds two bonus-point URL strings and a remainingPoints int.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class CreditIndexResponse extends BaseResponse {

    public String bonusPointExchangeUrl;
    public String bonusPointRuleUrl;

    public int remainingPoints;

}
