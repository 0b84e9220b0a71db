/*
 * Opens NewSearchActivity for the current business area id when clicked. The click is ignored when
 * there is no location or the id is 0 or less.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.NewSearchActivity;

final class TabHomeSearchClickListener implements View.OnClickListener {

	final TabHomeFragment fragment;
	TabHomeSearchClickListener(TabHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v) {
        // search only once a business area is known
        if (fragment.location != null && fragment.location.businessAreaId > 0){
            NewSearchActivity.launch(fragment.getActivity(), fragment.location.businessAreaId);
        }
	}
}
