/*
 * Holds Store search results with a separate totalNumber, the same shape as TabStoreResponse.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Store;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class StoreSearchResponse extends BaseResponse{
	public int totalNumber;
	public ArrayList<Store> stores;
}
