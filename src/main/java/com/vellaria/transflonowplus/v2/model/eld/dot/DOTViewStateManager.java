package com.vellaria.transflonowplus.v2.model.eld.dot;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * Helper class responsible for creating a new DOTViewState object.
 */
public class DOTViewStateManager {
    private static final String TYPE_DRIVING = "Driving";

    public DOTViewStateManager() {}

    public DOTViewState determineNewViewState(@NonNull DOTData data) {
        // Fallback for any duty status not listed below: zero seconds with an empty label.
        DOTAvailabilityData availabilityData = new DOTAvailabilityData(0L, "");

        // Statuses 0, 2, 8 and 10 count up from the start of the status. 1 and 9 show the lowest
        // timer other than driving. 3 also lets the driving timer compete.
        switch (data.getDutyStatus()) {
            case 0:
            case 2:
            case 8:
            case 10:
                availabilityData = getTimeResting(data);
                break;
            case 1:
            case 9:
                availabilityData = getLowestTimer(data, false);
                break;
            case 3:
                availabilityData = getLowestTimer(data, true);
                break;
        }

        return new DOTViewState(availabilityData.getTimeInSeconds(), availabilityData.getType(),
                data.getDutyStatus(), 100, data.isOffline(), data.hasNeverLaunched(),
                data.isLoggedOut(), data.isNotConnected());
    }

    /***
     * Returns the availability data object with the lowest time remaining.
     * @return the availability data data object with the lowest time remaining
     */
    private DOTAvailabilityData getLowestTimer(DOTData data, boolean isDriving) {
        // Get list of timers for user availability list
        ArrayList<DOTAvailabilityData> list = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        long was = data.getLastSyncTimestamp();

        // Milliseconds since the last sync. A sync timestamp ahead of the device clock gives a
        // negative delta, which calculateTimeElapsed treats as zero.
        long delta = currentTime - was;
        // Calculate all time elapsed offsets
        for (DOTAvailabilityData availabilityData : data.getAvailabilityList()) {
            list.add(calculateTimeElapsed(availabilityData, delta));
        }

        DOTAvailabilityData lowest = null;
        for (DOTAvailabilityData item : list) {
            // We should exclude the driving time from the calculation
            // unless we are on Driving duty status.
            if (!isDriving && item.getType().equalsIgnoreCase(TYPE_DRIVING)) {
                continue;
            }

            if (lowest == null) {
                lowest = item;
            } else if (item.getTimeInSeconds() < lowest.getTimeInSeconds()) {
                lowest = item;
            }
        }

        // Reached when the list is empty, or when it holds only driving timers and the status is
        // not driving.
        if (lowest == null) {
            lowest = new DOTAvailabilityData(0L, "");
        }

        return lowest;
    }

    /***
     * Calculates the time elapsed since the current duty status began, adjusted by the
     * server time difference.
     * @return the resting time as availability data
     */
    private DOTAvailabilityData getTimeResting(DOTData data) {
        long timestamp = System.currentTimeMillis() / 1000;
        // Moves the duty start into device time. Example: duty start 1000 s, server diff 30 s,
        // device now 1500 s gives 1500 - 970 = 530 s elapsed.
        long timeDiff = data.getDutyTimestampInSeconds() - data.getServerTimeDiffInSeconds();
        long timeElapsed = timestamp - timeDiff;

        return new DOTAvailabilityData(timeElapsed, "Resting");
    }

    /***
     * Calculates the time remaining since the user last synced with the server.
     */
    private DOTAvailabilityData calculateTimeElapsed(DOTAvailabilityData availabilityData, long delta) {
        // Example: a 90,500 ms delta becomes 90 s. That takes a 300 s timer to 210 s, while a 60 s
        // timer stops at 0 instead of going negative.
        long timeInMillis = (delta < 0) ? 0 : delta;
        // Convert to seconds
        timeInMillis = timeInMillis / 1000;

        long newTime = availabilityData.getTimeInSeconds() - timeInMillis;
        if (newTime < 0) {
            newTime = 0L;
        }

        return new DOTAvailabilityData(newTime, availabilityData.getType());
    }
}
