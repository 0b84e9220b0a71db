/*
 * Wraps a single list of Store entries under the field stores.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Store;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class TabHomeFrequentResponse extends BaseResponse {
    public ArrayList<Store> stores;
}
