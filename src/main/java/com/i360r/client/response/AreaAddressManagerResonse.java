/*
 * Wraps one list of AreaAddress entries, under the field name addresses, on top of BaseResponse.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.AreaAddress;
import com.i360r.network.BaseResponse;

import java.util.ArrayList;

public class AreaAddressManagerResonse extends BaseResponse {
    public ArrayList<AreaAddress> addresses;
}
