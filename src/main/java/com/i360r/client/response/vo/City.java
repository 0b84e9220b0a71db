/*
 * A city with numeric id, name and the coordinates of its center point.
 */
package com.i360r.client.response.vo;

public class City {

    public int cityId;

    public String cityName;

    public double centerPointLongitude;

    public double centerPointLatitude;

}
