/*
 * A store flag badge: text, color, description and display order.
 */
package com.i360r.client.response.vo;

public class FlagIcon {

    public String description;

    public String text;

    public String color;

    public int displayOrder;
}
