/*
 * Opens NewCouponActivity from the user-center screen, then sets the session's has-new-coupon flag
 * to false, so the visit itself clears it.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.NewCouponActivity;
import com.i360r.client.manager.UserSession;

final class UserCenterCouponListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterCouponListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        NewCouponActivity.start(fragment.getActivity());
        UserSession.getInstance().setHasNewCoupon(false);
    }
}
