/*
 * Bonus-point summary: three int totals plus a Credit detail list, whose totalNumber is a separate
 * field rather than the list size.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Credit;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class CreditResponse extends BaseResponse {

    public int remainingPoints;          // 剩余积分
    public int usedPoints;              // 已使用的积分
    public int accumulativePoints;        // 累计积分
    public ArrayList<Credit> bonusPoints;    // 积分详情
    public int totalNumber;              // 积分详情总数
}
