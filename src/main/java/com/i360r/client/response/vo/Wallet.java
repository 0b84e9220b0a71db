/*
 * One wallet entry: incoming and expense as boxed Doubles that can be null, and its date.
 */
package com.i360r.client.response.vo;

public class Wallet {
    public Double incoming;
    public Double expense;
    public String createDate;
}
