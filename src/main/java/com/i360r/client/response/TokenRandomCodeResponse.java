/*
 * Carries a token string together with a randomCode string.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class TokenRandomCodeResponse extends BaseResponse{

    public String randomCode;
    public String token;
}
