/*
 * Delivery address record with region codes, business area, contact details and coordinates, plus
 * a check for whether enough is filled in to use it.
 */
package com.i360r.client.response.vo;

import org.apache.commons.lang.StringUtils;

public class Address {

    public int id;
    
    public String status;
    
    public String provinceCode;
    
    public String cityCode;
    
    public String districtCode;
    
    public int businessAreaId;

    public String businessAreaName;

    public String detailAddress;

    public String consignee;

    public String mobile;

    public String remark;

    public double longitude;

    public double latitude;

    public boolean dafault;

    /**
     * True only when business area name, mobile, consignee and detail address are all non-empty; a
     * null or empty value in any one gives false, and codes and coordinates are not checked.
     */
    public boolean isAvailable() {
        return !StringUtils.isEmpty(this.businessAreaName)
                && !StringUtils.isEmpty(this.mobile)
                && !StringUtils.isEmpty(this.consignee)
                && !StringUtils.isEmpty(this.detailAddress);
    }
}
