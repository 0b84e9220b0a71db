/*
 * Scrolls the comment screen to the field whose focus changed, leaving 5 dp above the field's top
 * edge, and remembers that field on the activity. It runs on both gaining and losing focus.
 */
package com.i360r.client;

import android.view.View;

import com.i360r.client.util.ViewHelper;

final class OrderCommentFocusListener implements View.OnFocusChangeListener {
    
    final NewOrderCommentActivity activity;
    
    OrderCommentFocusListener(NewOrderCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View focuseView, boolean hasFocus) {
        activity.focuseView = focuseView;
        
        activity.scrollView.smoothScrollTo(activity.focuseView.getLeft(),
                                           activity.focuseView.getTop() - ViewHelper.dpToPx(activity,
                                                                                 5));
    }
    
}
