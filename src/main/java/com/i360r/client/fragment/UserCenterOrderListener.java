/*
 * Switches to the order tab by posting the fragment's shared userEvent through EventManager with
 * its value set to maintab_radio_order, then clears the session's has-new-order flag.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.i360r.client.R;
import com.i360r.client.bus.ResultHolders.ValueHolder;
import com.i360r.client.manager.EventManager;
import com.i360r.client.manager.UserSession;

final class UserCenterOrderListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterOrderListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View v) {
        EventManager eventManager = EventManager.getInstance();
        // The login listener reuses this same holder, so its value must be set right before each
        // post.
        ValueHolder event = fragment.userEvent;
        event.value = R.id.maintab_radio_order;
        eventManager.post(event);
        UserSession.getInstance().setHasNewOrderInfo(false);
    }
}
