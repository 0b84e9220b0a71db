/*
 * Paged MarketProduct list whose totalNumber, totalPage and pageNumber are stored as given; the
 * class does no paging itself.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.MarketProduct;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class MarketProductResponse extends BaseResponse {
    public int totalNumber;
    public ArrayList<MarketProduct> storeProducts;
    public int totalPage;
    public int pageNumber;
    public int selectedCategoryId;

}
