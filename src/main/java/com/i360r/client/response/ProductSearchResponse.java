/*
 * Holds Product search results with a totalNumber int kept apart from the list size.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Product;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class ProductSearchResponse extends BaseResponse {

    public int totalNumber;
    public ArrayList<Product> products;
}
