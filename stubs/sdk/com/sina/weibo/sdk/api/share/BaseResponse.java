// Stand-in for the Weibo SDK's share BaseResponse: a share answer with its error code (0 = shared).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
