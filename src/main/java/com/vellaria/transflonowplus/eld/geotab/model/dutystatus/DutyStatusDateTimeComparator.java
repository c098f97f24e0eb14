/*
 * Orders duty status models chronologically, earliest first, by parsing each date-time string with
 * the shared time helper on every comparison rather than comparing the raw strings.
 */
package com.vellaria.transflonowplus.eld.geotab.model.dutystatus;

import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.Comparator;

import org.joda.time.DateTime;

public class DutyStatusDateTimeComparator implements Comparator<SortableDutyStatusModel> {

  @Override
  public int compare(final SortableDutyStatusModel first, final SortableDutyStatusModel second) {
    final String fDT = first.getDateTime();
    final String sDT = second.getDateTime();

    final DateTime firstDate = TimeUtils.getDateTimeFromString(fDT);
    final DateTime secondDate = TimeUtils.getDateTimeFromString(sDT);

    return firstDate.compareTo(secondDate);
  }
}
