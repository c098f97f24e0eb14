package com.vellaria.transflonowplus.v2.model.framework.strings;

import android.support.annotation.StringRes;

/**
 * Interface for handling strings.
 */
public interface StringStore {

    String getString(@StringRes int resId);

    /**
     * A quantity (plurals) resource for the count extra, filled with that count.
     */
    String getString(@StringRes int resId, @StringRes int extra);

    String createUIModeDialogString(@StringRes int resId, String id, String modeName);

}
