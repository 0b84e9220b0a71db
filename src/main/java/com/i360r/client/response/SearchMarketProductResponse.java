/*
 * Wraps a MarketProduct list under storeProducts, without the paging counts that
 * MarketProductResponse holds.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.MarketProduct;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class SearchMarketProductResponse extends BaseResponse {

    public ArrayList<MarketProduct> storeProducts;

}
