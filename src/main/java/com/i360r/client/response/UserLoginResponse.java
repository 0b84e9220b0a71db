/*
 * Holds a UserInfo customer, a token and favoriteStoreIds, which starts as an empty list rather
 * than null.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.UserInfo;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class UserLoginResponse extends BaseResponse {

    public UserInfo customer;
    public String token;
    public ArrayList<Integer> favoriteStoreIds = new ArrayList<Integer>();

}
