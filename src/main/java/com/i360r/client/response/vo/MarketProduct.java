/*
 * Market product from the server, with pricing, pictures, stock and label/value attributes that
 * getAttrString flattens into display text.
 */
package com.i360r.client.response.vo;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class MarketProduct {

    public String id;

    public String code;

    public String name;

    public String fullName;

    public String barcode;

    public double price;

    public String smallPictureUrl;

    public String middlePictureUrl;

    public String description;

    public int categoryId;

    public String categoryName;

    public String unit;

    public double priceReference;

    public int stockNumber;

    public boolean available;

    public ArrayList<Class1ProductAttribute> attributes;
    
    /**
     * Returns null for null or empty attributes. Otherwise it returns one "label：value" line per
     * attribute, each ending in a newline. Empty labels or values are set to "" on the attribute
     * objects themselves, so the list is changed in place.
     */
    public String getAttrString()
    {
        if (attributes == null || attributes.size() <= 0) {
            return null;
        }
        
        StringBuffer sb = new StringBuffer();
        for(Class1ProductAttribute attr : attributes) {
            if (StringUtils.isEmpty(attr.label)) attr.label = "";
            if (StringUtils.isEmpty(attr.value)) attr.value = "";
            
            sb.append(attr.label + "：" + attr.value + "\n");
        }
        return sb.toString();
    }

}
