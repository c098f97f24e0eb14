/*
 * Holds what the DOT screen shows: a time in seconds with its label, the duty status code, a
 * percentage and four flags for offline, first-launch, logged-out and not-connected states.
 * DOTViewStateManager builds it from DOTData and always passes 100 as the percentage. After
 * construction, only the time can be changed.
 */
package com.vellaria.transflonowplus.v2.model.eld.dot;

/**
 * Wrapper class for the internal data of the DOT screen.
 */
public class DOTViewState {

    /**
     * Seconds either spent resting or left on the lowest availability timer, depending on the duty
     * status; 0 for any status the manager does not handle.
     */
    private long timeInSeconds;
    private String timerLabel;
    private int dutyStatus;
    private int percentage;
    private boolean isOffline;
    /**
     * These defaults never survive, because the only constructor sets every field.
     */
    private boolean firstLaunch = false;
    private boolean isLoggedOut = false;
    private boolean notConnected = false;

    public DOTViewState(long timeInSeconds, String timerLabel, int dutyStatus, int percentage,
                        boolean isOffline, boolean firstLaunch, boolean isLoggedOut, boolean notConnected) {
        this.timeInSeconds = timeInSeconds;
        this.timerLabel = timerLabel;
        this.dutyStatus = dutyStatus;
        this.percentage = percentage;
        this.isOffline = isOffline;
        this.firstLaunch = firstLaunch;
        this.isLoggedOut = isLoggedOut;
        this.notConnected = notConnected;
    }

    public long getTimeInSeconds() {
        return timeInSeconds;
    }

    public void setTimeInSeconds(long timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

    public String getTimerLabel() {
        return timerLabel;
    }

    public int getDutyStatus() {
        return dutyStatus;
    }

    public int getPercentage() {
        return percentage;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isLoggedOut() {
        return isLoggedOut;
    }

    public boolean isNotConnected() {
        return notConnected;
    }
}
