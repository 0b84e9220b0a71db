/*
 * An Address extended with a region code, phone number and extension.
 */
package com.i360r.client.response.vo;

public class AreaAddress extends Address {

    public String regionCode;
    
    public String phoneNumber;
    
    public String extension;
}
