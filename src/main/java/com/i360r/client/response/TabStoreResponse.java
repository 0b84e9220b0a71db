/*
 * Holds a Store list with a separate totalNumber, matching StoreSearchResponse in shape.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Store;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class TabStoreResponse extends BaseResponse {

	public int totalNumber;
	public ArrayList<Store> stores;
}
