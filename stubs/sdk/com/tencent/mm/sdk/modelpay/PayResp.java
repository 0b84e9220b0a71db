// Stand-in for the WeChat SDK's PayResp: a payment answer (errCode, and extData echoed from the request).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String extData;
}
