/*
 * Toggles the dislike button. A checked dislike is undone: the chosen reason is cleared and the
 * bad count drops by one. An unchecked dislike opens the reason dialog instead, and that dialog's
 * confirm listener does the counting.
 */
package com.i360r.client;

import android.view.View;

final class BadCommentToggleListener implements View.OnClickListener {

    final NewOrderCommentActivity activity;
    
    BadCommentToggleListener(NewOrderCommentActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if(activity.dislikeButton.isChecked()) {
            activity.badCommentDetail = null;
            activity.deliverymanCommentInfo.totalBadComments -= 1;
            activity.dislikeButton.setText(activity.deliverymanCommentInfo.totalBadComments + 
                                           "");
            activity.dislikeButton.setChecked(false);
        } else {
            NewOrderCommentActivity.showBadCommentReasonDialog(activity);
        }
    }

}
