/*
 * Opens LicenseActivity with the licence list from the stored detail reply.
 * StoreDetailResponseCallback saves that reply and shows this button only when the list is
 * non-empty.
 */
package com.i360r.client;

import android.view.View;

final class StoreDetailLicenseClickListener implements View.OnClickListener
{
	final StoreDetailActivity activity;

	StoreDetailLicenseClickListener(StoreDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		LicenseActivity.start(activity, activity.detailResponse.businessAreaStoreDetail.licenses);
	}

}
