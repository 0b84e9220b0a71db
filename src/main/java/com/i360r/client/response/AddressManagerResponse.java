/*
 * Wraps a single list of Address entries on top of BaseResponse.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Address;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class AddressManagerResponse extends BaseResponse {
    public ArrayList<Address> addresses;
}
