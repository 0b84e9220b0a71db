/*
 * A category identified by a string id, with its display name.
 */
package com.i360r.client.response.vo;

public class Category {

    public String id;

    public String name;

}
