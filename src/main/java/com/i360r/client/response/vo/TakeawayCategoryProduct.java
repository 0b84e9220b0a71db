/*
 * One takeaway menu category with its id, name and Product list.
 */
package com.i360r.client.response.vo;

import java.util.ArrayList;

public class TakeawayCategoryProduct {

    public String categoryId;

    public String categoryName;

    public ArrayList<Product> products;

}
