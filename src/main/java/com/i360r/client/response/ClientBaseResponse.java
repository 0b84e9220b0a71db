/*
 * Empty subclass of BaseResponse; LocationResponse extends it to add location fields.
 */
package com.i360r.client.response;

import com.i360r.network.BaseResponse;

public class ClientBaseResponse extends BaseResponse {
}
