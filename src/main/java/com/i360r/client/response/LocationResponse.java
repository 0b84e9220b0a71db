/*
 * Location data holder extending ClientBaseResponse; other holders here embed it as
 * businessAreaInfo, so it is used both on its own and nested.
 */
package com.i360r.client.response;

public class LocationResponse extends ClientBaseResponse {
    public String cityName;
    public int cityId;
    public String businessAreaName;
    public int businessAreaId;
    public String detailAddress;
    public double longitude;
    public double latitude;
    public String deliverDelayTips;
    public String deliverDelayTime;
    public String promptText;
}
