/*
 * Basic user profile: name, mobile and image URL.
 */
package com.i360r.client.response.vo;

public class UserInfo {

    public String name;

    public String mobile;

    public String imgUrl;

}
