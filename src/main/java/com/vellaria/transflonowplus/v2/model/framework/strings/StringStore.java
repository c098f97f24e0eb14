package com.vellaria.transflonowplus.v2.model.framework.strings;

import android.support.annotation.StringRes;

/**
 * Interface for handling strings.
 */
public interface StringStore {

    String getString(@StringRes int resId);

    /**
     * The extra argument is also a string resource id, not a format value.
     */
    String getString(@StringRes int resId, @StringRes int extra);

    String createUIModeDialogString(@StringRes int resId, String id, String modeName);

}
