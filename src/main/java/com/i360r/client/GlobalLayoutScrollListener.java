/*
 * On every layout pass, compares the root view height with the activity's scrollView height. When
 * a focus view is set and the gap is over 100 px, it smooth-scrolls to that view's left and to its
 * top minus 5 dp.
 */
package com.i360r.client;

import android.view.ViewTreeObserver;

import com.i360r.client.util.ViewHelper;

final class GlobalLayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseActivity activity;

    GlobalLayoutScrollListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // For example, a 1920 px root and a 1100 px scroll view give 820, which is over 100, so
        // the focus view is scrolled into view.
        int heightDiff = activity.scrollView.getRootView().getHeight() - activity.scrollView.getHeight();

        // A large height difference means the soft keyboard is shown
        if (activity.focuseView != null && heightDiff > 100) {
            activity.scrollView.smoothScrollTo(activity.focuseView.getLeft(), activity.focuseView.getTop()
                    - ViewHelper.dpToPx(activity, 5));
        } else {
            activity.scrollView.smoothScrollTo(activity.scrollView.getScrollX(), activity.scrollView.getScrollY());
        }
    }
}
