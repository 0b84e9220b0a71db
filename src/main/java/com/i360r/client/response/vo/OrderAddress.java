/*
 * Address snapshot attached to an order: region codes, business area, detail address, consignee
 * and contact numbers.
 */
package com.i360r.client.response.vo;

public class OrderAddress {

  public int id;

  public String provinceCode;

  public String cityCode;

  public String districtCode;

  public String businessAreaName;

  public String detailAddress;

  public String consignee;

  public String mobile;
  
  public String phoneNumber;
}
