/*
 * Holds only a displayNumber string beyond what BaseResponse defines.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class CallVerifyVoiceCodeResponse extends BaseResponse {
    public String displayNumber;
}
