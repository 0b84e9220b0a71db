/*
 * Fills the about screen from an AboutMeResponse. On success it formats the phone number for
 * display, shows the introduction text, and wires the blog and phone buttons to listeners that
 * carry the response, then hides the loading indicator. On error it hides the loading indicator,
 * the button row and the introduction, then reports the error.
 */
package com.i360r.client;

import android.view.View;
import android.widget.TextView;

import com.i360r.client.response.AboutMeResponse;
import com.i360r.client.manager.ApiManager;
import com.i360r.client.util.AppUtils;
import com.i360r.network.BaseException;
import com.i360r.network.BaseResponse;
import com.i360r.network.ResponseCallback;

final class AboutCallback implements ResponseCallback {

	final NewAboutActivity activity;

	AboutCallback(final NewAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final BaseResponse response) {
		// The cast has no check, so the request this callback serves must answer with an
		// AboutMeResponse.
		final AboutMeResponse aboutMe = (AboutMeResponse) response;
		final String phoneNumber = AppUtils.insertSeparator(aboutMe.phone, "-");
		activity.serviceCallButton.setText(activity.getString(
				R.string.service_num, phoneNumber));

		final TextView introductionView = (TextView) activity
				.findViewById(R.id.about_company_introduction);
		introductionView.setText(aboutMe.introduction);

		// Both listeners keep this callback so they can reach the activity when a button is
		// clicked.
		activity.blogButton
				.setOnClickListener(new AboutWeiboClickListener(this, aboutMe));

		activity.serviceCallButton
				.setOnClickListener(new AboutPhoneClickListener(this, aboutMe));

		activity.hideLoading();
	}

	@Override
	public void onError(final BaseException error) {
		activity.hideLoading();
		activity.findViewById(R.id.about_button_linearlayout).setVisibility(
				View.GONE);
		activity.findViewById(R.id.about_company_introduction).setVisibility(
				View.GONE);
		ApiManager.showError(activity, error);
	}

}
