/*
 * Closes the search screen by finishing NewSearchActivity when its close control is tapped,
 * returning to the screen below it in the back stack.
 */
package com.i360r.client;

import android.view.View;

final class NewSearchCloseClickListener implements View.OnClickListener {
    
    final NewSearchActivity activity;
    
    NewSearchCloseClickListener(NewSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
