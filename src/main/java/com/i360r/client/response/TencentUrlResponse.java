/*
 * Holds a single string, tencentFullUrl, beyond the BaseResponse fields.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class TencentUrlResponse extends BaseResponse {

    public String tencentFullUrl;

}
