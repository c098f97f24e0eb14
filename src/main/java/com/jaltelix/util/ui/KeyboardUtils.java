/*
 * Offers one static helper that asks the system input method service to close the keyboard; it
 * changes no view state of its own.
 */
package com.jaltelix.util.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Static helpers only. The private constructor blocks instantiation.
 */
public class KeyboardUtils {
    private KeyboardUtils(){
        // NOOP
    }

    /** Hides the soft keyboard shown for the view; a null view (nothing focused) is ignored. */
    public static void hideKeyboardForViewForced(View view) {
        if (view == null) return;
        // The manager comes from the view's own context, so the call needs no Activity reference.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager is skipped, so a missing service never causes a NullPointerException
        // here.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
