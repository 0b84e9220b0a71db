package com.i360r.client;

import android.widget.RatingBar;

/**
 * Enables submit only for a positive rating, and shows the label for the matching level.
 */
final class OrderCommentRatingListener implements RatingBar.OnRatingBarChangeListener {
    
    final NewOrderCommentActivity activity;
    
    OrderCommentRatingListener(NewOrderCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating,
                                      boolean fromUser) {
        if(rating > 0) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
        
        // The rating levels should begin from 1, so minus 1 here.
        int level = (int) rating - 1;
        // This is to filter rating values greater than the highest level.
        level = Math.min(level, 4);
        // This is to filter rating values which are lower than 1.
        level = Math.max(0, level);
        // Example: a rating of 3.5 truncates to 3, giving index 2. A rating of 0 clamps to 0, and
        // 7 clamps to 4, so ratingLevels needs five entries.
        String ratingTitle = NewOrderCommentActivity.ratingLevels[level];
        String ratingText = (String) NewOrderCommentActivity.ratingLabels.get(ratingTitle);
        activity.ratingText.setText(ratingText);
    }

}
