/*
 * A located place: name, coordinates, address, and its business area id and name.
 */
package com.i360r.client.response.vo;

public class Place {

    public String placeName;

    public double longitude;

    public double latitude;

    public int businessAreaId;

    public String address;
    
    public String businessAreaName;
}
