package com.vellaria.transflonowplus.services.location;

import android.location.Location;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.LegacyMotionDetectionSettings;
import com.vellaria.transflonowplus.util.Log;

import java.util.Locale;

/**
 * Class to handle the logic for calculating a vehicle's velocity and right now,
 * whether or not the vehicle's motion has breached a configured threshold.
 */
public class LegacySpeedTrackingHelper {

    /**
     * Common tag used for logging
     */
    static final String TAG = Log.getNormalizedTag(LegacySpeedTrackingHelper.class);

    /**
     * The last location used for the distance based speed calculation.
     */
    private Location previousLocation;
    /**
     * Timestamp of the last location, as reported by the location itself.
     */
    private long previousTime;

    /**
     * Call when the service location manager reports an updated location.
     *
     * @param location The has updated location.
     * @return the speed in mph, or 0 if no location was provided
     */
    public double onNewLocation(Location location) {
        // A null location yields 0 and leaves the stored last location untouched. Otherwise the
        // location is stored before the speed is worked out, so message building sees it even when
        // it carries no speed.
        final double[] speed = new double[1];
        if (location == null) {
            speed[0] = 0;
        }else{
            Chest.putLastKnowLocation(location);
            speed[0] = getLocationSpeed(location);
        }
        return speed[0];
    }


    /**
     * Determines the speed reported by the provided location, if it has one,
     * and checks it against the established threshold for movement.
     * <p/>
     * Synchronized so that concurrent location updates are processed one at a time.
     */
    private synchronized double getLocationSpeed(Location location) {
        double location_speed = 0;
        // Only the provider-reported speed is used, converted at 2.2369356 mph per m/s, so 20 m/s
        // is about 44.7 mph. A location without speed counts as 0, which still clears the motion
        // flag.
        if (location.hasSpeed()) {
            Log.d(TAG, String.format("Location has speed: %s", location.getSpeed()));
            // Convert from meters per seconds to miles per hour.
            location_speed = location.getSpeed() * 2.2369356;
        }
        // Check the new speed to determine if motion has been detected.
        processSpeed(location_speed);
        // Return the calculated speed
        return location_speed;
    }

    /**
     * Determines the speed using the provided location and the previous one.
     *
     * @param newLocation The last know location usually provided by the {@link android.location.LocationListener}
     * @param speed       Speed returned when no new value can be calculated.
     * @return the speed based on the two locations
     */
    private double getSpeedFromLocations(Location newLocation, double speed) {
        boolean isAccurateCheck = false;
        long newTimeValue = newLocation.getTime();

        if (previousLocation == null) {
            // Last know location instance is null. Might be the case when the first
            // location is detected, so simply cache the new location.
            previousLocation = newLocation;
            previousTime = newTimeValue;
        } else {

            if (!isAnAcceptableLocation(previousLocation) || !isAnAcceptableLocation(newLocation)) {
                android.util.Log.d(TAG, "getLocationSpeed: check invalidated low accuracy in the location.");
                isAccurateCheck = true;
            }
            // Determine the distance between last know point and the provided one.
            double distanceBetweenPoints = newLocation.distanceTo(previousLocation);
            // Distance - convert meters to miles.
            distanceBetweenPoints = fromMetersToMiles(distanceBetweenPoints);
            // Calculate the time difference in hours.
            double timeDeltaInHours = fromMillisecondsToHours(newTimeValue - previousTime);
            double timeDeltaInSeconds = newTimeValue - previousTime;
            Log.d(TAG, String.format("Distance between points: %s, timeDeltaInSeconds: %s",
                    distanceBetweenPoints, timeDeltaInSeconds));
            // Only calculate when both locations are accurate, time has passed and
            // the time difference is at least the check interval.
            if (!isAccurateCheck && timeDeltaInHours > 0 && timeDeltaInSeconds >= LegacyTrackingService.CHECK_INTERVALS_IN_SECONDS * 1000) {
                // Equation for speed given the above measurements. Speed in
                // this case will be in MPH.
                speed = distanceBetweenPoints / timeDeltaInHours;
            }
            // Update the values to as needed for the next location update.
            previousLocation = newLocation;
            previousTime = newTimeValue;
        }
        return speed;
    }

    /**
     * Checks if the location provided's accuracy falls within acceptable bounds
     *
     * @param location The locations obtained to determine the speed of the vehicle.
     * @return true if the location provided is within the accuracy range, otherwise false.
     */
    private boolean isAnAcceptableLocation(final Location location) {
        // Accepts accuracy strictly between 0.1 and 45 metres. Null, 0.0 (reported when a Location
        // has no accuracy) and 45 or more are rejected.
        return !(location == null || location.getAccuracy() <= 0.1 || location.getAccuracy() >= 45);
    }

    /**
     * Processes the speed in mph to determine if the vehicle has breached the
     * configured threshold. If the
     * {@link LegacyMotionDetectionSettings} instance does not report the
     * user is a Passenger, then the status of "is in Motion" is set accordingly.
     *
     * @param locationSpeed The speed in mph
     */
    private void processSpeed(double locationSpeed) {
        Log.d(TAG, "processSpeed() called with: " + "speed = [" + locationSpeed + "]");
        // Gets the desired threshold for movement.
        double maxSpeed = BehaviorHelper.getMotionThreshold();

        LegacyMotionDetectionSettings motionSettings = LegacyMotionDetectionSettings.getInstance();

        // Equal to the threshold counts as moving.
        if (maxSpeed <= locationSpeed) {
            // Maximum speed has been reached or exceeded.
            Log.d(TAG, String.format(Locale.US, "Max Speed: %s reached: %s", maxSpeed, locationSpeed));
        }

        // Without a settings instance only logging happens. For a passenger the motion flag is
        // never changed here.
        if (motionSettings != null) {
            if (!motionSettings.isPassenger()) {
                motionSettings.setMotionDetected(maxSpeed <= locationSpeed);
            }
        }
    }


    /**
     * Convenience method that converts the provided meters values to miles.
     *
     * @param meters distance in meters
     * @return distance in miles
     */
    private double fromMetersToMiles(final double meters) {
        // 1609 metres is about 1.0 mile.
        return meters * 0.000621371;
    }

    /**
     * @param milliSeconds time in milliseconds (ms)
     * @return time in hours
     */
    private double fromMillisecondsToHours(final long milliSeconds) {
        // One hour is 3,600,000 ms, which fits in an int. A 10,000 ms interval is about 0.00278
        // hours.
        return milliSeconds / (double) (1000 * 60 * 60);
    }
}
