package com.i360r.client.manager.vo;

public final class UserRegister {
	public String mobile;
	public String password;
	public String verificationCode;
}
