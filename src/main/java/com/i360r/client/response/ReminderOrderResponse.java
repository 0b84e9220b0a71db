/*
 * Holds one boolean ret, which defaults to false if never assigned.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class ReminderOrderResponse extends BaseResponse {

    public boolean ret;

}
