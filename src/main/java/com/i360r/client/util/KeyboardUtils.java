/*
 * Helper that hides the soft keyboard for the window a view belongs to.
 */
package com.i360r.client.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Hides the soft keyboard shown for the window that holds the view (an activity's own window when the view is null). */
    public static void hideKeyboard(Context context, View view) {
        // Precondition: a null view is allowed only with an Activity context. Otherwise view stays
        // null and the getWindowToken call fails.
        if (view == null && context instanceof android.app.Activity) {
            view = ((android.app.Activity) context).getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
