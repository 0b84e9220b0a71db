package com.i360r.client.manager.vo;

import com.i360r.client.response.TokenRandomCodeResponse;

public class FindPwdResetData {
	
	public TokenRandomCodeResponse tokenRandomCodeResponse;
	
	public String mobile;
	
	public String code;
	
	public long sendTime;
}
