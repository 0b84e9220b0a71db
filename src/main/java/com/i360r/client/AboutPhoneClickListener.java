/*
 * Dials the about-screen number with an ACTION_CALL intent built from the raw response.phone
 * rather than the dash-separated display text; any exception thrown while starting the call is
 * logged under NewAboutActivity.TAG.
 */
package com.i360r.client;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.i360r.client.response.AboutMeResponse;

final class AboutPhoneClickListener implements View.OnClickListener {

	final AboutCallback parent;
	final AboutMeResponse response;

	AboutPhoneClickListener(final AboutCallback parent,
			final AboutMeResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void onClick(final View v) {
		try {
			final Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + response.phone));
			parent.activity.startActivity(intent);
		} catch (Exception e) {
			Log.e(NewAboutActivity.TAG, e.getMessage());
		}
	}

}
