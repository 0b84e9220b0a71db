package com.i360r.client.manager.vo;

public class ShareActivityResultData {
	
	public String activityCode;
	public String socialPlatformCode;
	
	public ShareActivityResultData() {}
	public ShareActivityResultData(String activityCode, String socialPlatformCode) {
		this.activityCode = activityCode;
		this.socialPlatformCode = socialPlatformCode;
	}
}
