/*
 * Integer codes 0 to 5 for a preauthorization status. The source-retained IntDef lets lint flag
 * any other int given to a value annotated with this type, but nothing checks it at runtime.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
    PreauthStatusType.PREAUTH_STATUS_NONE,
    PreauthStatusType.PREAUTH_STATUS_RECALL,
    PreauthStatusType.PREAUTH_STATUS_DECLINED,
    PreauthStatusType.PREAUTH_STATUS_CANCELED,
    PreauthStatusType.PREAUTH_STATUS_NOTFOUND,
    PreauthStatusType.PREAUTH_STATUS_ADDITIONAL_INFO_NEEDED
})
public @interface PreauthStatusType {
  int PREAUTH_STATUS_NONE = 0;
  int PREAUTH_STATUS_RECALL = 1;
  int PREAUTH_STATUS_DECLINED = 2;
  int PREAUTH_STATUS_CANCELED = 3;
  int PREAUTH_STATUS_NOTFOUND = 4;
  int PREAUTH_STATUS_ADDITIONAL_INFO_NEEDED = 5;
}
