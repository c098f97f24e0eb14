/*
 * Lint-only set of the string tags FaqInfo stores in its type field, one for each of its three
 * constructors.
 */
package com.jaltelix.plugin.d_entity.bean.ui;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({FaqType.TYPE_LABEL, FaqType.TYPE_QA, FaqType.TYPE_HEADER})
@Retention(RetentionPolicy.SOURCE)
public @interface FaqType {
    String TYPE_LABEL = "label";
    String TYPE_QA = "qa";
    String TYPE_HEADER = "header";
}
