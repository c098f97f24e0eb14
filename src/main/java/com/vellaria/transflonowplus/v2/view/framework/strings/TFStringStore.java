/*
 * Answers string requests from the application context's resources. Plain strings, plural quantity
 * strings and the two-argument mode dialog string are each a single resource lookup.
 */
package com.vellaria.transflonowplus.v2.view.framework.strings;

import android.content.Context;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

/**
 * Strings from the app's resources.
 */
public class TFStringStore implements StringStore {
    private final Context context;

    public TFStringStore(Context context) {
        // Keeping the application context instead of the given one means a store built from an
        // activity does not hold that activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * The quantity string resId for the count extra, filled with that count.
     */
    @Override
    public String getString(int resId, int extra) {
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. With 3, for example, the form chosen for three is filled with 3.
        return context.getResources().getQuantityString(resId, extra, extra);
    }

    /**
     * The format string resId filled with the fleet id and the mode's name, in that order.
     */
    @Override
    public String createUIModeDialogString(int resId, String id, String modeName) {
        return context.getString(resId, id, modeName);
    }
}
