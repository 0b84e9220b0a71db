/*
 * Carries one ActivityBrief and a recommendUrl string on top of BaseResponse.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.network.BaseResponse;

public class ActivityDetailResponse extends BaseResponse {
    public ActivityBrief activity;

    public String recommendUrl;

}
