/*
 * Result of placing an order: id and number, total price, status, expected time, minutes left to
 * pay, and store.
 */
package com.i360r.client.response.vo;

public class OrderingResult {
	/**
	 * order.id
	 */
	public String id;
	public String orderNumber;
	public double totalPrice;
	public String orderStatusCode;
	public String orderStatusName;
	public String expectTime;
	public int payInMins;
	public int storeBusinessAreaId;
	public String storeName;
}
