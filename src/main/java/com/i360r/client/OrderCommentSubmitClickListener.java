/*
 * Sends a tap on the submit button to NewOrderCommentActivity.submitComment, the same call the
 * keyboard Done action makes through OrderCommentEditorActionListener.
 */
package com.i360r.client;

import android.view.View;

final class OrderCommentSubmitClickListener implements View.OnClickListener {

    final NewOrderCommentActivity activity;
    
    OrderCommentSubmitClickListener(NewOrderCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NewOrderCommentActivity.submitComment(activity);
    }

}
