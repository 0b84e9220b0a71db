/*
 * Gson type token that captures ArrayList<Address>, so a JSON array can be parsed into typed
 * addresses. The stored activity is not read here.
 */
package com.i360r.client;

import com.google.gson.reflect.TypeToken;
import com.i360r.client.response.vo.Address;

import java.util.ArrayList;

final class AddressListTypeToken extends TypeToken<ArrayList<Address>> {

	final AddressManagerActivity activity;

	AddressListTypeToken(AddressManagerActivity activity) {
		this.activity = activity;
	}
}
