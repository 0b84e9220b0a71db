/*
 * One payment option: partner id, name, payment type code and display order.
 */
package com.i360r.client.response.vo;

public class PaymentWay {

	public int epaymentPartnerId;

    public String name;

    public String paymentTypeCode;

    public int displayOrder;
}
