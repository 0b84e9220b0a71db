package com.i360r.client.manager.vo;

/**
 * 分享完成之后，要传给服务器的数据
 * 
 */
public class ShareResultData {

	public String luckyMoneyUrl;
	public String socialPlatformCode;

	public ShareResultData() {
	}

	public ShareResultData(String luckyMoneyUrl, String socialPlatformCode) {
		this.socialPlatformCode = socialPlatformCode;
		this.luckyMoneyUrl = luckyMoneyUrl;
	}
}
