/*
 * Holds a DeliveryAward list with remainingCount and totalNumber, both plain ints that are not
 * derived from the list.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.DeliveryAward;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class DeliveryAwardResponse extends BaseResponse {

    public int remainingCount;
    public ArrayList<DeliveryAward> deliveryAwards;

    public int totalNumber;

}
