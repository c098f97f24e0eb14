/*
 * Unchecked API failure for sign-in and tokens, carrying a reason string meant to be one of the
 * two constants.
 */
package com.jaltelix.plugin.d_entity.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginException extends ApiExceptionBase {
  public static final String AUTH_FAILED = "auth.failed";
  public static final String TOKEN_INVALID = "token.invalid";

  /**
   * Compile-time-only marker; it is dropped from class files and validates nothing.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface LoginExceptionReason {
  }

  public final String reason;

  public LoginException(@LoginExceptionReason String reason) {
    this.reason = reason;
  }
}
