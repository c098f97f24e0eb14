/*
 * Integer codes 0 to 5 naming the kind of answer a prompt takes, used by PromptDM.type. The
 * source-retained IntDef is only a lint check, so other ints are not rejected at runtime.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({PromptDataType.DATA_TYPE_STRING, PromptDataType.DATA_TYPE_NUMBER_INTEGER, PromptDataType.DATA_TYPE_NUMBER_DECIMAL, PromptDataType.DATA_TYPE_BOOLEAN, PromptDataType.DATA_TYPE_NONE, PromptDataType.DATA_TYPE_DATE})
public @interface PromptDataType {
  int DATA_TYPE_STRING = 0;
  int DATA_TYPE_NUMBER_INTEGER = 1;
  int DATA_TYPE_NUMBER_DECIMAL = 2;
  int DATA_TYPE_BOOLEAN = 3;
  int DATA_TYPE_NONE = 4;
  int DATA_TYPE_DATE = 5;
}
