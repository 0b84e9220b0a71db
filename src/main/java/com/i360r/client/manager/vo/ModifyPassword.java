package com.i360r.client.manager.vo;

public class ModifyPassword {
	public String oldPassword;
	public String newPassword;
}
