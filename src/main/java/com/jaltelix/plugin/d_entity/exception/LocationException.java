/*
 * Abstract unchecked failure about a location, holding a type string; subclasses supply it, and
 * the class sits outside the ApiExceptionBase hierarchy.
 */
package com.jaltelix.plugin.d_entity.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class LocationException extends RuntimeException {
  public static final String LOCATION_NOT_ALLOWED = "location.not.allowed";
  public static final String LOCATION_NOT_SUPPORTED = "location.not.supported";
  public static final String LOCATION_NOT_ACTIVE = "location.not.active";

  /**
   * Source-only marker telling readers that type should be one of the three constants above; any
   * string still compiles.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface LocationExceptionType {
  }

  public final String type;

  public LocationException(@LocationExceptionType String type) {
    this.type = type;
  }
}
