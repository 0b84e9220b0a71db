/*
 * Hides the delivery-delay tips banner with GONE, which frees its layout space. The next index
 * response that carries tips shows it again.
 */
package com.i360r.client.fragment;

import android.view.View;

final class TabHomeDelayTipsCloseListener implements View.OnClickListener {

	final TabHomeFragment fragment;
	TabHomeDelayTipsCloseListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View arg0) {
		fragment.delayTipsView.setVisibility(View.GONE);
	}

}
