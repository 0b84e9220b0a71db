/*
 * Toggles the like button and keeps the like and dislike counters in step with the buttons.
 * Unchecking a like lowers the good count by one. Checking one raises it, clears any chosen bad
 * reason and, if a dislike was checked, takes that dislike back.
 */
package com.i360r.client;

import android.view.View;

final class GoodCommentToggleListener implements View.OnClickListener {

    final NewOrderCommentActivity activity;
    
    GoodCommentToggleListener(NewOrderCommentActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if(activity.likeButton.isChecked()) {
            activity.deliverymanCommentInfo.totalGoodComments -= 1;
            
            activity.likeButton.setText(activity.deliverymanCommentInfo.totalGoodComments + 
                                        "");
            activity.likeButton.setChecked(false);
        } else {
            // The chosen bad reason is dropped because a like replaces any dislike.
            activity.badCommentDetail = null;
            // Example: with 10 likes, 3 dislikes and dislike checked, a tap leaves 11 likes and 2
            // dislikes, with only like checked.
            activity.deliverymanCommentInfo.totalGoodComments += 1;
            
            activity.likeButton.setText(activity.deliverymanCommentInfo.totalGoodComments + 
                                        "");
            activity.likeButton.setChecked(true);
            
            // Undo the bad comment if it has been set.
            if (activity.dislikeButton.isChecked()) {
                activity.deliverymanCommentInfo.totalBadComments -= 1;
                
                activity.dislikeButton.setText(activity.deliverymanCommentInfo.totalBadComments + 
                                               "");
                activity.dislikeButton.setChecked(false);
            }
        }
    }

}
