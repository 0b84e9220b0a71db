/*
 * Holds Store entries under takeawayStoreVOs, plus a separate totalNumber count.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Store;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class FavoriteStoreResponse extends BaseResponse {

    public ArrayList<Store> takeawayStoreVOs;
    public int totalNumber;

}
