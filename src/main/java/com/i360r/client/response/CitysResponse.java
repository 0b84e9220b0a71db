/*
 * Holds a List of Province entries, declared with the List interface rather than ArrayList.
 */
package com.i360r.client.response;

import com.i360r.client.response.vo.Province;
import com.i360r.network.BaseResponse;

import java.util.List;

public class CitysResponse extends BaseResponse {

    public List<Province> provinces;

}
