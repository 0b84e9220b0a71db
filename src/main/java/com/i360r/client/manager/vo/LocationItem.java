package com.i360r.client.manager.vo;

/**
 * 地图坐标
 * 
 */
public class LocationItem {
	public String name;
	public String address;
	public String city;
	public double latitude;
	public double longitude;
}
