/*
 * A store tag badge: text, color, description, display order and type.
 */
package com.i360r.client.response.vo;

public class TagIcon {

    public String text;

    public String color;

    public String description;

    public int displayOrder;
    
    public String type;
}
