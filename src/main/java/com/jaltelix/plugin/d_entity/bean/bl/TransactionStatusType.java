/*
 * Integer codes 0 to 8 for a transaction's status. The source-retained IntDef lets lint flag other
 * ints on annotated values, but nothing enforces them at runtime.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
    TransactionStatusType.UNKNOWN,
    TransactionStatusType.NONE,
    TransactionStatusType.WAIT_FOR_PREAUTH,
    TransactionStatusType.IDLE,
    TransactionStatusType.W_PROGRESS,
    TransactionStatusType.IN_PROGRESS,
    TransactionStatusType.PAID,
    TransactionStatusType.UNPAID,
    TransactionStatusType.CANCELED
})
public @interface TransactionStatusType {
  int UNKNOWN = 0;
  int NONE = 1;
  int WAIT_FOR_PREAUTH = 2;
  int IDLE = 3;
  int W_PROGRESS = 4;
  int IN_PROGRESS = 5;
  int PAID = 6;
  int UNPAID = 7;
  int CANCELED = 8;
}
