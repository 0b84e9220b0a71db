/*
 * Fields for a WeChat Pay request: app and partner ids, prepay id, nonce, timestamp, package
 * value, signature and extra data.
 */
package com.i360r.client.response.vo;

public class WeixinPayReq {

    public String timeStamp;

    public String prepayId;

    public String nonceStr;

    public String partnerId;

    public String appId;

    public String extData;

    public String packageValue;

    public String sign;

}
