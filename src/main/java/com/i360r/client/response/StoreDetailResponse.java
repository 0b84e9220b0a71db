/*
 * Wraps one StoreDetail under the field businessAreaStoreDetail.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.StoreDetail;
import com.i360r.network.BaseResponse;

public class StoreDetailResponse extends BaseResponse {

    public StoreDetail businessAreaStoreDetail;

}
