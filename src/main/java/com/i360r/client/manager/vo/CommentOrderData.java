package com.i360r.client.manager.vo;

public class CommentOrderData {
	
	public String orderNumber;
	
	public String overallCommentStr;
	
	public String commentTypeCode;
	
	public String commentDetailCode;
	
	public String comment;
	
	public String orderTypeCode;
	
	public int deliveryStaffId;
}
