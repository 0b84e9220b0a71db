/*
 * Confirms the bad-comment reason dialog. If a reason was picked, it records a dislike in the
 * screen's counters and button state, then closes the dialog. Any checked like is taken back, so
 * at most one of the two buttons stays checked.
 */
package com.i360r.client;

import android.app.Dialog;
import android.view.View;

final class BadCommentConfirmClickListener implements View.OnClickListener {

    final NewOrderCommentActivity  activity;
    final Dialog                   dialog;
    
    BadCommentConfirmClickListener(NewOrderCommentActivity activity,
                                   Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // With no reason picked (badCommentDetail is null), nothing is counted and the dialog just
        // closes.
        if (activity.badCommentDetail != null) {
            // Update the dislike and like comment statistics.
            activity.deliverymanCommentInfo.totalBadComments += 1;
            activity.dislikeButton.setText(activity.deliverymanCommentInfo.totalBadComments + 
                                           "");
            activity.dislikeButton.setChecked(true);
            
            if(activity.likeButton.isChecked()) {
                activity.deliverymanCommentInfo.totalGoodComments -= 1;
                activity.likeButton.setText(activity.deliverymanCommentInfo.totalGoodComments + 
                                            "");
                activity.likeButton.setChecked(false);
            }
        }
        
        dialog.dismiss();
    }

}
