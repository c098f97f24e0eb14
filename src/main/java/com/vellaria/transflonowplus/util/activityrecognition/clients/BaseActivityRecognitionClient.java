package com.vellaria.transflonowplus.util.activityrecognition.clients;

import android.support.annotation.NonNull;

import com.vellaria.transflonowplus.util.activityrecognition.ActivityRecognitionClientListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Main interface for the different activity recognition services.
 */
public interface BaseActivityRecognitionClient {

	/**
	 * Any activity other than moving inside a vehicle.
	 */
	int OTHER = 0;

	/**
	 * Activity state is in motion inside a vehicle, most likely a car.
	 */
	int CAR = 1;

	/**
	 * SOURCE retention means the compiler discards this annotation, so it cannot be read by
	 * reflection at runtime. Its intended values are OTHER and CAR, which are declared above.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ActivityType {}

	/**
	 * Connect to the recognition service.
	 *
	 * @param aListener {@link ActivityRecognitionClientListener} where events are
	 *               handled.
	 */
	void connect(@NonNull ActivityRecognitionClientListener aListener);

	/**
	 * Disconnect to the recognition service.
	 */
	void disconnect();

	/**
	 * Query the client if it is connected
	 * @return true if connected else false
	 */
	boolean isConnected();
	
	/**
	 * start the client updates for motion events. Enabling
	 * results in the service running in the background on the device.
	 *
	 * @param aUpdateInterval number to represent an update interval
	 */

	void enableUpdates(int aUpdateInterval);

	/**
	 * Disable the client updates for motion events.
	 */
	void disableUpdates();
}
