/*
 * Lint-only set of prompt type ints that PromptInfo.promptType is meant to hold.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({(PromptType.TYPE_NONE), (PromptType.TYPE_ALPHANUMERIC_LOOSE), (PromptType.TYPE_HIDDEN_ALPHANUMERIC_LOOSE), (PromptType.TYPE_NUMBER_INTEGER), (PromptType.TYPE_NUMBER_DECIMAL), (PromptType.TYPE_HIDDEN_NUMBER), (PromptType.TYPE_DATE), (PromptType.TYPE_TOGGLED), (PromptType.TYPE_TOGGLED_NUMERIC), (PromptType.TYPE_SELECTOR), (PromptType.TYPE_HIDDEN_ALPHANUMERIC_STRICT), (PromptType.TYPE_ALPHANUMERIC_STRICT), (PromptType.TYPE_PHONE_NUMBER)})
@Retention(RetentionPolicy.SOURCE)
public @interface PromptType {
    // The values are not contiguous: 0 to 9 run in order, then 11, 21 and 41, with 10 unused. They
    // are ids to compare with, not array indexes.
    int TYPE_NONE = 0;
    int TYPE_ALPHANUMERIC_LOOSE = 1;
    int TYPE_HIDDEN_ALPHANUMERIC_LOOSE = 2;
    int TYPE_NUMBER_INTEGER = 3;
    int TYPE_NUMBER_DECIMAL = 4;
    int TYPE_HIDDEN_NUMBER = 5;
    int TYPE_DATE = 6;
    int TYPE_TOGGLED = 7;
    int TYPE_TOGGLED_NUMERIC = 8;
    int TYPE_SELECTOR = 9;
    // It is declared before TYPE_ALPHANUMERIC_STRICT but has the larger value, 21 against 11.
    int TYPE_HIDDEN_ALPHANUMERIC_STRICT = 21;
    int TYPE_ALPHANUMERIC_STRICT = 11;
    int TYPE_PHONE_NUMBER = 41;
}
