/*
 * Holds an introduction and five contact strings: weibo, weixin, qq, phone and mail.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class AboutMeResponse extends BaseResponse {

    public String introduction;
    public String weibo;
    public String weixin;
    public String qq;
    public String phone;
    public String mail;
}
