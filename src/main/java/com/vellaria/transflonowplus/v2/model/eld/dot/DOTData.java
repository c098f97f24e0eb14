/*
 * Holds a mutable snapshot of duty and sync state, which DOTManager caches in DOTStore and
 * converts into view states. The availability list always starts empty and non-null. The getter
 * returns the list object itself, so any change made through it changes this DOTData.
 */
package com.vellaria.transflonowplus.v2.model.eld.dot;

import java.util.ArrayList;
import java.util.List;

public class DOTData {

  private List<DOTAvailabilityData> availabilityList;
  /**
   * Defaults to 0. The constructors set it to -1 only when neverLaunched is true.
   */
  private int dutyStatus;
  private boolean neverLaunched;
  private long lastSyncTimestamp;
  private boolean isOffline;
  private long dutyTimestampInSeconds;
  private long serverTimeDiffInSeconds;
  private boolean isLoggedOut;
  private boolean notConnected;

  /**
   * Every field except the list keeps its Java default of false, 0 or 0L.
   */
  public DOTData() {
    this.availabilityList = new ArrayList<DOTAvailabilityData>();
  }

  /**
   * DOTManager uses this form with (true, false) for the new-user state, which leaves notConnected
   * false and sets dutyStatus to -1.
   */
  public DOTData(boolean neverLaunched, boolean isOffline) {
    this();
    this.neverLaunched = neverLaunched;
    this.isOffline = isOffline;
    if (neverLaunched) {
      dutyStatus = -1;
    }
  }

  /**
   * DOTManager uses this form with (false, true, true) for the not-connected state, so dutyStatus
   * stays 0 there.
   */
  public DOTData(boolean neverLaunched, boolean isOffline, boolean notConnected) {
    this();
    this.neverLaunched = neverLaunched;
    this.isOffline = isOffline;
    this.notConnected = notConnected;
    if (neverLaunched) {
      dutyStatus = -1;
    }
  }

  public int getDutyStatus() {
    return dutyStatus;
  }

  public long getLastSyncTimestamp() {
    return lastSyncTimestamp;
  }

  public boolean isOffline() {
    return isOffline;
  }

  public long getDutyTimestampInSeconds() {
    return dutyTimestampInSeconds;
  }

  public long getServerTimeDiffInSeconds() {
    return serverTimeDiffInSeconds;
  }

  public boolean hasNeverLaunched() {
    return neverLaunched;
  }

  public boolean isLoggedOut() {
    return isLoggedOut;
  }

  public List<DOTAvailabilityData> getAvailabilityList() {
    return availabilityList;
  }

  public boolean isNotConnected() {
    return notConnected;
  }

  public void setDutyStatus(int dutyStatus) {
    this.dutyStatus = dutyStatus;
  }

  public void setLastSyncTimestamp(long lastSyncTimestamp) {
    this.lastSyncTimestamp = lastSyncTimestamp;
  }

  public void setOffline(boolean offline) {
    isOffline = offline;
  }

  public void setDutyTimestampInSeconds(long dutyTimestampInSeconds) {
    this.dutyTimestampInSeconds = dutyTimestampInSeconds;
  }

  public void setServerTimeDiffInSeconds(long serverTimeDiffInSeconds) {
    this.serverTimeDiffInSeconds = serverTimeDiffInSeconds;
  }

  /**
   * Unlike the constructors, this setter leaves dutyStatus alone, so setting true later keeps
   * whatever status was already there.
   */
  public void setNeverLaunched(boolean neverLaunched) {
    this.neverLaunched = neverLaunched;
  }

  public void setLoggedOut(boolean loggedOut) {
    isLoggedOut = loggedOut;
  }

  public void setNotConnected(boolean notConnected) {
    this.notConnected = notConnected;
  }
}
