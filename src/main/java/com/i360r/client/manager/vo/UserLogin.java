package com.i360r.client.manager.vo;

public final class UserLogin {
	public String identifier;
	public String password;
}
