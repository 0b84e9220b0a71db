/*
 * Toggles the share fragment of ActivityDetailActivity on each click, using its expanded flag to
 * choose between collapse and expand.
 */
package com.i360r.client;

import android.view.View;

final class ActivityDetailFoldClickListener implements View.OnClickListener
{
	final ActivityDetailActivity activity;

	ActivityDetailFoldClickListener(ActivityDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Clicks made before the activity has a share fragment do nothing.
		if (activity.shareFragment != null) {
			if (activity.shareFragment.expanded) {
				activity.shareFragment.collapse();
			} else {
				activity.shareFragment.expand();
			}
		}
	}
}
