// Stand-in for Umeng's FeedbackAgent: there is no Umeng feedback screen here, so startFeedbackActivity only logs;
// nothing visible happens.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.d("FeedbackAgent", "feedback screen not available (from " + context.getClass().getSimpleName() + ")");
    }
}
