/*
 * Holds a title, a description, an icon URL, a FocusPicture list, an ActivityBrief and the same
 * enableShareLuckyMoney flag that OrderDetailResponse carries.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.client.response.vo.FocusPicture;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class OrderSuccessPostResponse extends BaseResponse {

    public String title;
    public String description;
    public ArrayList<FocusPicture> orderCreateFocus;

    public String iconUrl;

    public ActivityBrief activity;
    public boolean enableShareLuckyMoney;
}
