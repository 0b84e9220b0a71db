/*
 * One label/value attribute pair; MarketProduct.getAttrString joins these into display lines.
 */
package com.i360r.client.response.vo;

public class Class1ProductAttribute {

    public String label;

    public String value;

}
