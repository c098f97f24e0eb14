/*
 * Keeps a process-wide list of guidance listeners and turns each native guidance event into Java
 * values before calling them. Subclasses override only the no-op callbacks they need and add
 * themselves with registerListener. GuidanceCBSender calls the static signal methods, which run
 * the callbacks synchronously on the calling thread; road-class changes are the exception and are
 * posted to the main thread. Most signal methods build a fresh wrapper per listener, so listeners
 * do not share one instance within an event.
 */
package com.elrorio.cpik.guidance;

import android.os.Handler;
import android.os.Looper;

import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.evlero.cpik.guidance.SwigBorderCrossData;
import com.evlero.cpik.guidance.SwigETAInfo;
import com.evlero.cpik.guidance.SwigETTInfo;
import com.evlero.cpik.guidance.SwigLaneInfoList;
import com.evlero.cpik.guidance.SwigLocation;
import com.evlero.cpik.guidance.SwigOverSpeedLimitData;
import com.evlero.cpik.guidance.SwigSafetyCamInfo;
import com.evlero.cpik.guidance.SwigTruckWarning;
import com.evlero.cpik.guidance.SwigTurnInfo;
import com.evlero.cpik.trip.SwigStop;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GuidanceListener {

	/**
	 * The list is copy-on-write, so registering or unregistering from another thread or inside a
	 * callback does not disturb a loop in progress. Each loop walks the snapshot taken when it
	 * started.
	 */
	private static CopyOnWriteArrayList<GuidanceListener> m_listeners = new CopyOnWriteArrayList<GuidanceListener>();

	/**
	 * A native 0 reaches listeners unchanged through signalSpeedLimitChanged.
	 */
	public static final int SPEED_LIMIT_NO_DATA = 0;

	/**
	 * Listeners receive this value when the engine reports 255 for a limit.
	 */
	public static final int UNLIMITED_SPEED = Integer.MAX_VALUE;

	public void onTruckWarningUpdate(TruckWarning truckWarningInfo) {}

	public void onTurnInstructionEvent(TurnInstruction instruction) {}

	public void onPositionUpdate(PositionInfo positionInfo) {}

	public void onSafetyCamUpdate(SafetyCamera safetyCamera) {}

	public void onShowLaneAssist(LaneAssistInfo info) {}

	public void onHideLaneAssist() {}

	public void onETAChanged(Date newETA) {}

	public void onEstimatedTravelTimeUpdated(int iHoursOfTravel, int iMinutesOfTravel) {}

	public void onArrivedAtStop(boolean isDestination, Stop stop) {}

	public void onDistanceToDestinationUpdated(double dDistanceToDestination) {}

	public void onOverSpeedLimitEvent(OverSpeedLimitWarning overSpeedLimitWarning) {}

	public void onCrossedCountryBorder(Country newCountry) {}

	public void onTrafficInfoProcessedForCurrentRoute() {}

	public void onTrafficInfoProcessedForAltRoute(int percentLargerETA) {}

	public void onSpeedLimitChanged(int iSpeedLimit, int iTruckSpeedLimit) {}

	public void onItineraryUpdated() {}

	public void onRoadClassChanged(Road.RoadClass previousRoadClass, Road.RoadClass currentRoadClass) {}

	/**
	 * Duplicates are allowed, so a listener added twice is called twice per event. The
	 * copy-on-write add always returns true.
	 */
	public static final boolean registerListener(GuidanceListener listener) {

		return m_listeners.add(listener);
	}

	public static final boolean unregisterListener(GuidanceListener listener) {
		// Removes only the first matching entry and returns false if the listener was not
		// registered.
		return m_listeners.remove(listener);
	}

	static int getListenerCount() {
		return m_listeners.size();
	}

	static void signalTruckWarningUpdate(SwigTruckWarning truckWarningInfo) {
		for (GuidanceListener l : m_listeners) {
			// A new TruckWarning is made for every listener from the same native object, which the
			// caller deletes only after this loop.
			l.onTruckWarningUpdate(new TruckWarning(truckWarningInfo));
		}
	}

	static void signalTurnInstructionEvent(SwigTurnInfo turnInfo) {
		for (GuidanceListener l : m_listeners) {
			l.onTurnInstructionEvent(new TurnInstruction(turnInfo));
		}
	}

	static void signalPositionUpdate(SwigLocation loc) {
		for (GuidanceListener l : m_listeners) {
			l.onPositionUpdate(new PositionInfo(loc));
		}
	}

	static void signalOnShowLaneAssist(SwigLaneInfoList laneInfoList) {
		for (GuidanceListener l : m_listeners) {
			l.onShowLaneAssist(new LaneAssistInfo(laneInfoList));
		}
	}

	static void signalOnHideLaneAssist() {
		for (GuidanceListener l : m_listeners) {
			l.onHideLaneAssist();
		}
	}

	static void signalETAChanged(SwigETAInfo newEta) {
		for (GuidanceListener l : m_listeners) {
			// The native milliseconds-since-epoch value becomes a new Date for each listener.
			l.onETAChanged(new Date(newEta.GetMillisecondsSinceEpoch()));
		}
	}

	static void signalEstimatedTravelTimeUpdated(SwigETTInfo swigETTInfo) {
		for (GuidanceListener l : m_listeners) {
			l.onEstimatedTravelTimeUpdated(swigETTInfo.getHours(), swigETTInfo.getMinutes());
		}
	}

	static void signalDistanceToDestinationUpdated(double dDistanceToDestination) {
		for (GuidanceListener l : m_listeners) {
			l.onDistanceToDestinationUpdated(dDistanceToDestination);
		}
	}

	static void signalSafetyCameraUpdate(SwigSafetyCamInfo swigSafetyCamInfo) {
		for (GuidanceListener l : m_listeners) {
			l.onSafetyCamUpdate(new SafetyCamera(swigSafetyCamInfo));
		}
	}

	/**
	 * A Stop is rebuilt from the native fields and geocoded with BEST_MATCH. When geocoding fails,
	 * the exception is printed and listeners hear of the arrival with the stop as the engine gave it.
	 */
	static void signalArrivedAtStop(boolean isDestination, SwigStop swigStop) {
		// The engine's own address fields and coordinate are copied into the builder, so geocoding
		// starts from them.
		StopBuilder stopBuilder = StopBuilder.fromLatLon(new Coordinate(swigStop.GetLatitude(), swigStop
				.GetLongitude()));
		stopBuilder.setName(swigStop.GetName());
		stopBuilder.setCity(swigStop.GetCity());
		stopBuilder.setCountry(swigStop.GetCountry());
		stopBuilder.setCounty(swigStop.GetCounty());
		stopBuilder.setDestinationFlag(swigStop.GetIsDestination());
		stopBuilder.setPostalCode(swigStop.GetZip());
		stopBuilder.setState(swigStop.GetState());
		stopBuilder.setStreetAddress(swigStop.GetAddress());
		stopBuilder.prepareGeocode();

		Stop retStop;
		try {
			// Only the first BEST_MATCH result is kept, and every listener receives that same Stop
			// instance.
			retStop = stopBuilder.geocode(GeocodeSearchType.BEST_MATCH).get(0);
		} catch (GeocodingException e) {
			e.printStackTrace();
			// This reads the native stop, which is still valid because GuidanceCBSender deletes it
			// only after this method returns.
			retStop = new Stop(swigStop);
		}
		for (GuidanceListener l : m_listeners) {
			// isDestination comes from the callback argument, not from the flag copied into the
			// stop.
			l.onArrivedAtStop(isDestination, retStop);
		}
	}

	static void signalOverSpeedLimitEvent(SwigOverSpeedLimitData overSpeedLimitData) {
		for (GuidanceListener l : m_listeners) {
			l.onOverSpeedLimitEvent(new OverSpeedLimitWarning(overSpeedLimitData));
		}
	}

	static void signalCrossedCountryBorder(SwigBorderCrossData borderCrossData) {
		for (GuidanceListener l : m_listeners) {
			l.onCrossedCountryBorder(new Country(borderCrossData));
		}
	}

	static void signalTrafficInfoForCurrentRoute() {
		for (GuidanceListener l : m_listeners) {
			l.onTrafficInfoProcessedForCurrentRoute();
		}
	}

	static void signalTrafficInfoProcessedForAltRoute(int percentLargerETA) {
		for (GuidanceListener l : m_listeners) {
			l.onTrafficInfoProcessedForAltRoute(percentLargerETA);
		}
	}

	static void signalSpeedLimitChanged(int iSpeedLimit, int iTruckSpeedLimit) {
		for (GuidanceListener l : m_listeners) {
			// transform C++ SL values to JAVA equivalent values
			final int kCPlusPlusUnlimitedSpeedValue = 255;
			// For example, (255, 80) reaches listeners as (Integer.MAX_VALUE, 80). The parameters
			// are overwritten, so later passes of the loop see already mapped values, which no
			// longer equal 255 and stay unchanged.
			if (iSpeedLimit == kCPlusPlusUnlimitedSpeedValue)
				iSpeedLimit = Integer.MAX_VALUE;

			if (iTruckSpeedLimit == kCPlusPlusUnlimitedSpeedValue)
				iTruckSpeedLimit = Integer.MAX_VALUE;

			l.onSpeedLimitChanged(iSpeedLimit, iTruckSpeedLimit);
		}
	}

	static void signalItineraryUpdated() {
		for (GuidanceListener l : m_listeners) {
			l.onItineraryUpdated();
		}
	}

	static void signalRoadClassChanged(final Road.RoadClass prevRoadClass,
			final Road.RoadClass currRoadClass) {
		// Snapshot taken at signal time: a listener unregistered before the posted task runs is
		// still called, and one registered later is not.
		final CopyOnWriteArrayList<GuidanceListener> listeners = new CopyOnWriteArrayList<GuidanceListener>(
				m_listeners);

		Runnable r = new Runnable() {

			@Override
			public void run() {
				for (GuidanceListener l : listeners) {
					l.onRoadClassChanged(prevRoadClass, currRoadClass);
				}
			}
		};

		// Callbacks run later on the main thread, so this method returns before any listener sees
		// the change, unlike every other signal here.
		new Handler(Looper.getMainLooper()).post(r);
	}
}
