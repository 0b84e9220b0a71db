/*
 * Click listener that builds a FeedbackAgent on the fragment's activity and starts its feedback
 * screen; a new agent is created on each click.
 */
package com.i360r.client.fragment;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

final class UserCenterFeedbackAgentListener implements View.OnClickListener {
    final TabUserCenterFragment fragment;

    UserCenterFeedbackAgentListener(TabUserCenterFragment tabUserCenterFragment) {
        fragment = tabUserCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        new FeedbackAgent(fragment.getActivity()).startFeedbackActivity();
    }
}
