package com.i360r.client.manager.vo;

/**
 * 推送消息所有自定义内容
 * 
 */
public class AllNotificationCustomContent {
	public String description;
	public String title;
	public NotificationCustomContent custom_content;
}
