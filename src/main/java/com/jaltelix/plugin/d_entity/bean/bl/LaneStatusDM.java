/*
 * Records the seconds each lane has been active, keyed by lane id in insertion order. It turns
 * those seconds into a progress fraction from 0 to 1 against a fixed 15-minute average.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents fueling time in all lanes
 */

public class LaneStatusDM implements Serializable {
  private LinkedHashMap<Integer, Integer> laneProgress = new LinkedHashMap<>();
  public static final int AVERAGE_FUELING_TIME_MS = 15 * 60 * 1000;  // 15 minutes
  public static final int ONE_SECOND_IN_MS = 1000;

  public void putLaneProgress(Integer laneNumber, Integer timeActiveSeconds) {
    laneProgress.put(laneNumber, timeActiveSeconds);
  }

  public Map<Integer, Integer> getLaneProgress() {
    return laneProgress;
  }

  /**
   * Converts seconds to ms and divides by the average, capped at 1. For example, 450 s gives
   * 450000/900000 = 0.5, and 1200 s gives 1.
   */
  public Float getLaneProgress(int laneIndex) {
    return Math.min(1f, laneProgress.get(getLaneId(laneIndex)) * (float) ONE_SECOND_IN_MS / AVERAGE_FUELING_TIME_MS);
  }

  /**
   * The index follows insertion order, and an index out of range throws IndexOutOfBoundsException.
   */
  public Integer getLaneId(int index) {
    List<Integer> laneIds = new ArrayList<>(laneProgress.keySet());
    return laneIds.get(index);
  }

  public Integer getLaneCount() {
    return laneProgress.size();
  }
}
