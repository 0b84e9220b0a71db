/*
 * Holds StoreComment entries with a totalNumber count stored apart from the list size.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.StoreComment;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class StoreDetailCommentResponse extends BaseResponse {

    public int totalNumber;
    public ArrayList<StoreComment> comments;

}
