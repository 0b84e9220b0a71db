/*
 * Data holder pairing a list of ActivityBrief entries with a separate int totalNumber; nothing
 * ties the two together.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.ActivityBrief;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class ActivitiesResponse extends BaseResponse {
    public ArrayList<ActivityBrief> activities;

    public int totalNumber;
}
