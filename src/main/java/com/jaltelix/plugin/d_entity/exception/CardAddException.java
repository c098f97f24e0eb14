/*
 * Unchecked failure raised while adding a card, carrying a reason string meant to be one of the
 * constants declared here.
 */
package com.jaltelix.plugin.d_entity.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardAddException extends ApiExceptionBase {

  public static final String CONFLICT = "card.conflict";
  public static final String OTHER = "other";

  /**
   * With source retention the marker leaves no trace in class files and checks nothing at run
   * time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CardAddExceptionReason {
  }

  public final String reason;

  public CardAddException(@CardAddExceptionReason String reason) {
    this.reason = reason;
  }
}
