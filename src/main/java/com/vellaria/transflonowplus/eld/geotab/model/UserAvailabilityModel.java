/*
 * Keeps a list of duration entries stamped with the time they were reported, and turns them into
 * warning data by subtracting the seconds elapsed since that stamp. getWarningHash and
 * getWarningsFor apply the same filtering. The hash joins type and interval count into one string,
 * while the map gives minutes per type. The lowest-availability text comes from the current DOT
 * view state, not from this list.
 */
package com.vellaria.transflonowplus.eld.geotab.model;

import com.vellaria.transflonowplus.v2.model.eld.dot.DOTManager;
import com.vellaria.transflonowplus.v2.model.eld.dot.DOTViewState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UserAvailabilityModel {

  private List<DurationTypeModel> availabilities;
  private Date dateTime;
  private HashMap<String, Integer> mWarnings;
  private HashMap<String, Integer> mViolations;

  public UserAvailabilityModel() {
    this.availabilities = new ArrayList<>();
    // Defaults to creation time; every interval count below is measured from this stamp.
    this.dateTime = Calendar.getInstance().getTime();

    this.mWarnings = new HashMap<>();
    this.mViolations = new HashMap<>();
  }

  public void setDateTime(final Date dateTime) {
    this.dateTime = dateTime;
  }

  public List<DurationTypeModel> getAvailabilities() {
    return this.availabilities;
  }

  public String getWarningHash(final int interval, final int maxIntervals) {
    final Calendar now = Calendar.getInstance();
    final long diffInMilliseconds = now.getTimeInMillis() - this.dateTime.getTime();
    final long diffInSeconds = diffInMilliseconds / 1000;

    final StringBuilder builder = new StringBuilder();
    for (final DurationTypeModel item : this.availabilities) {
      final int duration = item.getDurationInSeconds();
      if (duration < 0) {
        continue;
      }

      int shownDuration = 0;

      if (duration > 0) {
        // The cast applies before the division, and interval must be nonzero. Example: duration
        // 3600, 600 s elapsed and interval 15 give 3000 / 900 = 3 intervals; a zero duration stays
        // at 0.
        shownDuration = (int) (duration - diffInSeconds) / (interval * 60);
      }

      // Entries with unparseable durations were skipped above; each remaining entry with a count
      // of at most maxIntervals appends its type and count, e.g. "Driving3".
      if (shownDuration <= maxIntervals) {
        builder
            .append(item.getType())
            .append(shownDuration);
      }
    }

    return builder.toString();
  }

  public HashMap<String, Integer> getWarningsFor(final int interval, final int maxIntervals) {
    final Calendar now = Calendar.getInstance();
    final long diffInMilliseconds = now.getTimeInMillis() - this.dateTime.getTime();
    final long diffInSeconds = diffInMilliseconds / 1000;

    // The same map instance is cleared and returned on each call, so a caller holding an earlier
    // result sees it change.
    this.mWarnings.clear();
    for (final DurationTypeModel item : this.availabilities) {
      final int duration = item.getDurationInSeconds();
      if (duration < 0) {
        continue;
      }

      int shownDuration = 0;

      if (duration > 0) {
        shownDuration = (int) (duration - diffInSeconds) / (interval * 60);
      }

      int real = 0;
      // Stores whole minutes of the full reported duration, not reduced by elapsed time; a
      // duration of 60 seconds or less stores 0.
      if (duration > 60) {
        real = item.getDurationInSeconds() / 60;
      }

      if (shownDuration <= maxIntervals && this.isValidWarning(item)) {
        this.mWarnings.put(item.getType(), real);
      }
    }

    return this.mWarnings;
  }

  public String getLowestAvailability() {
    final DOTViewState state = DOTManager.getInstance().getCurrentDOTViewState();
    String msg = "Syncing...";

    // A missing, first-launch, offline or disconnected state shows the placeholder instead of a
    // time.
    if (state == null || state.isFirstLaunch() || state.isOffline() || state.isNotConnected()) {
      return msg;
    }

    final long totalSeconds = state.getTimeInSeconds();

    final long totalMinutes = totalSeconds / 60;

    // Example: 7500 seconds is 125 minutes, formatted as " 2:05" and shown as "(label)  2:05" with
    // the timer label.
    msg = String.format("%2d:%02d", totalMinutes / 60, totalMinutes % 60);
    msg = "(" + state.getTimerLabel() + ") " + msg;

    return msg;
  }

  public HashMap<String, Integer> getViolations() {
    return this.mViolations;
  }

  private boolean isValidWarning(final DurationTypeModel item) {
    // A zero-duration entry counts only if its type is already a key in the violations map.
    return item != null && !(item.getDurationInSeconds() == 0 && !this.mViolations.containsKey(item.getType()));
  }
}
