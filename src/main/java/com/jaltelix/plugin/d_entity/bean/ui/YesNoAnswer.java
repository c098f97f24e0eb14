/*
 * Lint-only set of the one-letter strings "Y" and "N" used for yes or no answers.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({(YesNoAnswer.YES), (YesNoAnswer.NO)})
@Retention(RetentionPolicy.SOURCE)
public @interface YesNoAnswer {
    String YES = "Y";
    String NO = "N";
}
