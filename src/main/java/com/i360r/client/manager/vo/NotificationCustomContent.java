package com.i360r.client.manager.vo;

/**
 * 推送消息自定义内容
 * 
 */
public class NotificationCustomContent {
	public int action_type;
	public String url;
	public String activityCode;
	public String orderNumber;
	public int deliveryStaffId;
	public String orderTypeCode;
}
