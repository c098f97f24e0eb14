/*
 * Holds a duration string with its type label and converts the string to whole seconds on first
 * request, caching the result for later calls.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DurationTypeModel {

  public static final String DRIVING = "Driving";
  public static final String WORKDAY = "Workday";
  public static final String REST = "Rest";
  public static final String CYCLE = "Cycle";

  /**
   * Accepts optional days followed by a dot, then hh:mm:ss, then an optional fraction that is
   * ignored; because find() is used, the match can sit inside a longer string.
   */
  private static final Pattern PATTERN = Pattern.compile("([0-9]+\\.)?([0-9]{2}:)([0-9]{2}:)([0-9]{2})(\\.[0-9]+)?");

  @TypeString
  private String type;
  private String duration;
  /**
   * -1 marks "not yet computed", so a string that never matches is parsed again on every call.
   */
  private int durationInSeconds = -1;

  public DurationTypeModel() {
    this.durationInSeconds = -1;
  }

  public DurationTypeModel(final String duration, final String type) {
    this.duration = duration;
    this.type = type;

    this.durationInSeconds = -1;
  }

  public String getDuration() {
    return duration;
  }

  public String getType() {
    return type;
  }

  public int getDurationInSeconds() {
    this.durationInSeconds = this.durationInSeconds >= 0
        ? this.durationInSeconds
        : (this.durationInSeconds = this.calculateDuration());
    return this.durationInSeconds;
  }

  private int calculateDuration() {
    final Matcher matcher = PATTERN.matcher(this.duration);
    int dt = -1;

    if (matcher.find()) {
      dt = 0;
      String bit = matcher.group(1);

      if (!TextUtils.isEmpty(bit)) {
        // Each group keeps its trailing separator, hence the substring. Example: "1.02:30:15.5"
        // gives 86400 + 7200 + 1800 + 15 = 95415.
        dt += Integer.parseInt(bit.substring(0, bit.length() - 1)) * 24 * 60 * 60;
      }

      bit = matcher.group(2);
      if (!TextUtils.isEmpty(bit)) {
        dt += Integer.parseInt(bit.substring(0, bit.length() - 1)) * 60 * 60;
      }

      bit = matcher.group(3);
      if (!TextUtils.isEmpty(bit)) {
        dt += Integer.parseInt(bit.substring(0, bit.length() - 1)) * 60;
      }

      // the seconds group has no trailing separator
      bit = matcher.group(4);
      if (!TextUtils.isEmpty(bit)) {
        dt += Integer.parseInt(bit);
      }
    }

    return dt;
  }

  /**
   * Marks the type field only; with source retention it is gone at runtime and nothing checks it.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface TypeString {
  }
}
