/*
 * Wallet balance, a record count and a Wallet detail list; the count is stored as given, not
 * computed from the list.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Wallet;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class WalletDetailResponse extends BaseResponse {
    public double wallet;//钱包余额
    public int totalNumber; //流水总记录数
    public ArrayList<Wallet> details; //钱包流水
}
