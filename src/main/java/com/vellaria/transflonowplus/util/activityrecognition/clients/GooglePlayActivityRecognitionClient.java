/*
 * Connects Google Play Services activity recognition to an ActivityRecognitionClientListener. The
 * constructor builds a GoogleApiClient and registers this object for its connection callbacks.
 * connect stores the listener, then either starts the connection or reports success at once if the
 * client is already connected. onConnected registers a broadcast receiver for the private update
 * action, and enableUpdates asks Play Services to send results to a PendingIntent that broadcasts
 * that same action. Each received result is reduced to CAR or OTHER and passed on with its
 * confidence. disconnect clears the listener, unregisters the receiver and disconnects the client.
 */
package com.vellaria.transflonowplus.util.activityrecognition.clients;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.activityrecognition.ActivityRecognitionClientListener;

/**
 * Encapsulates the Google Play activity recognition API and represents a single interface
 * for components to use.
 */
public class GooglePlayActivityRecognitionClient
		implements BaseActivityRecognitionClient, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = LogUtils.makeLogTag(GooglePlayActivityRecognitionClient.class);

	/**
	 * The receiver's IntentFilter and the PendingIntent share this action, so results reach
	 * onReceive only while the two match.
	 */
	private static final String MOTION_UPDATE_ACTION =
			"com.vellaria.transflomobileplus.action.actrecog.update";

	/**
	 * Used to register and unregister the receiver and to build the PendingIntent.
	 */
	private final Context mContext;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Set by connect and cleared by disconnect. Each callback checks it for null, so events that
	 * arrive after disconnect go nowhere.
	 */
	private ActivityRecognitionClientListener mListener;
	/**
	 * Non-null only between onConnected and disconnect.
	 */
	private BroadcastReceiver mMotionUpdateReceiver;

	public GooglePlayActivityRecognitionClient(Context aContext) {
		super();

		mContext = aContext;
		// The client is built once per instance, and every later connect and disconnect reuses it.
		buildGoogleApiClient(aContext);
	}

	private synchronized void buildGoogleApiClient(Context context) {
		mGoogleApiClient = new GoogleApiClient.Builder(context)
												.addConnectionCallbacks(this)
												.addOnConnectionFailedListener(this)
												.addApi(ActivityRecognition.API)
												.build();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void connect(@NonNull ActivityRecognitionClientListener aListener) {
		// The listener is stored before connecting so that the asynchronous onConnected or
		// onConnectionFailed can notify it.
		mListener = aListener;

		/* Check to see if the service is available and connected */
		if (!mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		} else {
			// onConnected will not fire again for a client that is already connected, so the
			// listener is notified here directly.
			mListener.onClientConnected();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void disconnect() {
		// The listener is cleared first so that callbacks fired during teardown do not reach it.
		mListener = null;
		// The receiver exists only after onConnected, and Android throws IllegalArgumentException
		// when unregistering a receiver that was never registered.
		if (mMotionUpdateReceiver != null) {
			mContext.unregisterReceiver(mMotionUpdateReceiver);
			mMotionUpdateReceiver = null;
		}
		mGoogleApiClient.disconnect();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isConnected() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onConnected(Bundle bundle) {
		Log.d(TAG, "Service connected");

		/* Time to retrieve data */
		initRecognitionReceiver();

		if (mListener != null) {
			mListener.onClientConnected();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onConnectionSuspended(int i) {
		Log.d(TAG, "onConnectionSuspended");

		// A suspension reaches the listener as a failure, and the listener gets no separate
		// callback when the connection recovers.
		if (mListener != null) {
			mListener.onClientConnectionFailed();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d(TAG, "Service connection error: " + connectionResult.toString());

		if (mListener != null) {
			mListener.onClientConnectionFailed();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enableUpdates(int aUpdateInterval) {
		/* start requesting motion updates sent to our receiver */
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			// Results come back as broadcasts, not as direct callbacks. A call made before the
			// client connects does nothing, so call this after onClientConnected.
			ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(
					mGoogleApiClient,
					aUpdateInterval,
					getActivityDetectionPendingIntent());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void disableUpdates() {
		/* Stop requesting motion updates */
		if (mGoogleApiClient.isConnected()) {
			// Play Services matches the removal by an equal PendingIntent (same action, request
			// code 0), which getActivityDetectionPendingIntent rebuilds here.
			ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(
					mGoogleApiClient,
					getActivityDetectionPendingIntent());
		}
	}

	private void initRecognitionReceiver() {
		/* Setup the Broadcast Receiver to process the Motion Updates */
		mMotionUpdateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!TextUtils.isEmpty(intent.getAction()) &&
						intent.getAction().equals(MOTION_UPDATE_ACTION)) {
					// When the user activity has changed
					ActivityRecognitionResult result =
							ActivityRecognitionResult.extractResult(intent);
					// extractResult returns null when the intent carries no recognition result.
					if (result != null) {
						processDetectedActivities(result.getMostProbableActivity());
					}
				}
			}
		};

		/* Setup the intent filter and register */
		IntentFilter intentFilter = new IntentFilter(MOTION_UPDATE_ACTION);
		mContext.registerReceiver(mMotionUpdateReceiver, intentFilter);
	}

	private void processDetectedActivities(DetectedActivity mostProbableActivity) {
		if (mListener != null) {
			// Only IN_VEHICLE maps to CAR. For example, ON_FOOT with confidence 80 reaches the
			// listener as (OTHER, 80), and every listed case falls through to default.
			switch(mostProbableActivity.getType()) {
				case DetectedActivity.IN_VEHICLE:
					mListener.onEventResult(CAR, mostProbableActivity.getConfidence());
					break;

				case DetectedActivity.ON_BICYCLE:
				case DetectedActivity.ON_FOOT:
				case DetectedActivity.STILL:
				case DetectedActivity.TILTING:
				case DetectedActivity.UNKNOWN:
				case DetectedActivity.WALKING:
				case DetectedActivity.RUNNING:
				default:
					mListener.onEventResult(OTHER, mostProbableActivity.getConfidence());
					break;
			}
		}
	}

	private PendingIntent getActivityDetectionPendingIntent() {
		Intent intent = new Intent(MOTION_UPDATE_ACTION);
		// FLAG_UPDATE_CURRENT reuses the single PendingIntent for this action and request code
		// rather than creating a second one.
		return PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
