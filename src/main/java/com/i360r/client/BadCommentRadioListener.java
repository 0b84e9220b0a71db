/*
 * Stores the reason chosen in the bad-comment dialog's radio group, then makes the dialog's
 * confirm button clickable and orange.
 */
package com.i360r.client;

import android.widget.Button;
import android.widget.RadioGroup;

final class BadCommentRadioListener implements RadioGroup.OnCheckedChangeListener {
    
    final NewOrderCommentActivity   activity;
    final Button                    button;

    BadCommentRadioListener(NewOrderCommentActivity activity, Button button) {
        super();
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used as an index into badCommentsDetails, so radio ids must match list
        // positions; for example, id 2 picks the third reason.
        activity.badCommentDetail = activity.deliverymanCommentInfo.badCommentsDetails.get(checkedId);
        activity.selectedReasonCode = activity.badCommentDetail.code;
        
        button.setClickable(true);
        button.setTextColor(activity.getResources().getColor(R.color.common_orange));
    }

}
