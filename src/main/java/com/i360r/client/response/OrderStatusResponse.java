/*
 * Wraps a list of OrderTrack entries under the field orderTracks.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.OrderTrack;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class OrderStatusResponse extends BaseResponse {
    public ArrayList<OrderTrack> orderTracks;

}
