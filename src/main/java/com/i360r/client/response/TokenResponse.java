/*
 * Carries only a token string on top of BaseResponse.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class TokenResponse extends BaseResponse{

    public String token;
}
