package com.i360r.client.manager.vo;

public class MobileSignature {
	public String mobile;
	public String sign;
	public String captcha;
}
