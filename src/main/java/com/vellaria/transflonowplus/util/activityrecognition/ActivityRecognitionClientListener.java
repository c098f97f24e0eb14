package com.vellaria.transflonowplus.util.activityrecognition;

/**
 * Interface for detecting if the device is moving in a Car.
 */
public interface ActivityRecognitionClientListener {

	/**
	 * If the recognition client was successfully
	 * connected to and ready for processing.
	 */
	void onClientConnected();

	/**
	 * If there was an error connecting to the recognition client.
	 */
	void onClientConnectionFailed();

	/**
	 * The current event detected by the active recognition listeners.
	 *
	 * @param activityType One of BaseActivityRecognitionClient's CAR or OTHER.
	 * @param confidence Confidence represents a possible chance the activity is being performed
	 * in that 0 will be no confidence at all, and 100 being most confident.
	 */
	void onEventResult(int activityType, int confidence);

}
