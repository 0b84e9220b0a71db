/*
 * Holds good and bad comment totals, a BadCommentDetail list and two code strings, one for each
 * comment kind.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.BadCommentDetail;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class OrderCmtDeliverymanResponse extends BaseResponse {

    public int totalGoodComments;
    public int totalBadComments;
    public ArrayList<BadCommentDetail> badCommentsDetails;

    public String goodCommentCode;
    public String badCommentCode;
}
