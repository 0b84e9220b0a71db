/*
 * Submits the order comment from the keyboard, either on the IME Done action or on an Enter
 * key-down event. The event is reported as handled only in those two cases.
 */
package com.i360r.client;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class OrderCommentEditorActionListener implements TextView.OnEditorActionListener {
    
    final NewOrderCommentActivity activity;
    
    OrderCommentEditorActionListener(NewOrderCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId,
                                        KeyEvent event) {
        boolean handled = false;
        
        // && binds tighter than ||, so the event checks apply only to the Enter test; a null event
        // with actionId Done still submits.
        if(actionId == EditorInfo.IME_ACTION_DONE
                || event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            NewOrderCommentActivity.submitComment(activity);
            handled = true;
        }
        
        return handled;
    }

}
