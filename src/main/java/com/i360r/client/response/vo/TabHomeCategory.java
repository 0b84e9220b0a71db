/*
 * Home tab category entry with id, image, code, name and a linked store.
 */
package com.i360r.client.response.vo;

public class TabHomeCategory {

    public int id;

    public String imgUrl;
    
    public String categoryCode;

    public String name;

    public StoreBrief storeBrief;

}
