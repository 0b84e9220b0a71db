/*
 * Pairs a nested LocationResponse for the business area with a StoreBrief.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.StoreBrief;
import com.i360r.network.BaseResponse;

public class StoreAreaInfoResponse extends BaseResponse {
    public LocationResponse businessAreaInfo;
    public StoreBrief storeBrief;

}
