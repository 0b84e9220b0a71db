/*
 * Collapses the share fragment when clicked while it is expanded. A click while it is collapsed
 * does nothing.
 */
package com.i360r.client.fragment;

import android.view.View;

final class ShareToggleClickListener implements View.OnClickListener {

	final ShareFragment fragment;
	ShareToggleClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
		if(fragment.expanded) {
			fragment.collapse();
		}
	}
	
}
