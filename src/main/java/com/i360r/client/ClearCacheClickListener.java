/*
 * Asks for confirmation before clearing the image cache. The confirm listener gets this object so
 * it can reach the activity and the text view that shows the cache size.
 */
package com.i360r.client;

import android.view.View;
import android.widget.TextView;

final class ClearCacheClickListener implements View.OnClickListener {

    final NewSettingActivity    activity;
    final TextView              textView;
    
    ClearCacheClickListener(NewSettingActivity activity, TextView textView) {
        super();
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        activity.showCancelConfirmDialog("您确认要清除缓存吗？",
                                         null, null,
                                         new ClearCacheConfirmListener(this));
    }

}
