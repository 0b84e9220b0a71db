/*
 * Gson type token for ArrayList<License>; subclassing keeps the generic element type so JSON can
 * be parsed into License objects.
 */
package com.i360r.client;

import com.google.gson.reflect.TypeToken;
import com.i360r.client.response.vo.License;

import java.util.ArrayList;

final class LicenseListTypeToken extends TypeToken<ArrayList<License>> {
	private final LicenseActivity activity;

	LicenseListTypeToken(LicenseActivity activity) {
		this.activity = activity;
	}
}
