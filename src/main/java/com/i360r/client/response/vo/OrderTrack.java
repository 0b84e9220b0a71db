/*
 * One delivery progress step with its time, whether it has been reached, and the delivery staff's
 * id, mobile and picture for calling.
 */
package com.i360r.client.response.vo;

public class OrderTrack {

    /** 状态信息 */
    public String detail;

    /** 时间 */
    public String dateTime;

    /** 是否到达状态 */
    public boolean reached;

    /** 是否可以打电话联系员工 */
    public boolean allowCall;

    public Integer deliveryStaffId;

    public String deliveryStaffMobile;
    
    public String deliveryStaffPictureUrl;

}
