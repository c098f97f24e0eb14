package com.jaltelix.plugin.d_entity.bean.bl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for fields that will hold the Age limits
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AgeLimits {
  /**
   * Retention is SOURCE, so only these int constants remain at runtime.
   */
  int MINIMUM_AGE = 18;
  int MAXIMUM_AGE = 90;
}
