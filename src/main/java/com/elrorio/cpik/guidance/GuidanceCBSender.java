/*
 * Receives the native engine's guidance callbacks and forwards each one to the matching static
 * signal method of GuidanceListener, which passes it to every registered listener. When a callback
 * carries a native wrapper object, that object is deleted right after the signal call returns, so
 * it stays alive for the whole synchronous dispatch. Callbacks with only primitive arguments have
 * nothing to release.
 */
package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigBorderCrossData;
import com.evlero.cpik.guidance.SwigCallbackMgrGuidance;
import com.evlero.cpik.guidance.SwigETAInfo;
import com.evlero.cpik.guidance.SwigETTInfo;
import com.evlero.cpik.guidance.SwigLaneInfoList;
import com.evlero.cpik.guidance.SwigLocation;
import com.evlero.cpik.guidance.SwigOverSpeedLimitData;
import com.evlero.cpik.guidance.SwigSafetyCamInfo;
import com.evlero.cpik.guidance.SwigTruckWarning;
import com.evlero.cpik.guidance.SwigTurnInfo;
import com.evlero.cpik.trip.SwigStop;

class GuidanceCBSender extends SwigCallbackMgrGuidance {
	@Override
	public void sendTruckWarningCB(SwigTruckWarning truckWarningInfo) {
		GuidanceListener.signalTruckWarningUpdate(truckWarningInfo);
		// Released only after the signal returns, because GuidanceListener builds a TruckWarning
		// from this object for each listener inside that call.
		truckWarningInfo.delete();
	}

	@Override
	public void sendTurnInstructionEvent(SwigTurnInfo swigTurnInfo) {
		GuidanceListener.signalTurnInstructionEvent(swigTurnInfo);
		swigTurnInfo.delete();
	}

	@Override
	public void sendPositionUpdateEvent(SwigLocation loc) {
		GuidanceListener.signalPositionUpdate(loc);
		loc.delete();
	}

	@Override
	public void sendLaneAssistShowEvent(SwigLaneInfoList laneInfoList) {
		GuidanceListener.signalOnShowLaneAssist(laneInfoList);
		laneInfoList.delete();
	}

	@Override
	public void sendLaneAssistHideEvent() {
		GuidanceListener.signalOnHideLaneAssist();
	}

	@Override
	public void sendETAUpdated(SwigETAInfo eta) {
		GuidanceListener.signalETAChanged(eta);
		eta.delete();
	}

	@Override
	public void sendETTUpdated(SwigETTInfo ett) {
		GuidanceListener.signalEstimatedTravelTimeUpdated(ett);
		ett.delete();
	}

	@Override
	public void sendDistanceToDestinationUpdatedEvent(double distance) {
		GuidanceListener.signalDistanceToDestinationUpdated(distance);

	}

	@Override
	public void sendSafetyCamEvent(SwigSafetyCamInfo safetyCameraInfo) {
		GuidanceListener.signalSafetyCameraUpdate(safetyCameraInfo);
		safetyCameraInfo.delete();
	}

	@Override
	public void sendArrivedAtStopCB(SwigStop swigStop, boolean bIsDestination) {
		// The signal method takes the destination flag first. The stop is deleted only afterwards
		// because signalArrivedAtStop may rebuild a Stop from it when geocoding fails.
		GuidanceListener.signalArrivedAtStop(bIsDestination, swigStop);
		swigStop.delete();
	}

	@Override
	public void sendOverSpeedLimitCB(SwigOverSpeedLimitData overSpeedLimitData) {
		GuidanceListener.signalOverSpeedLimitEvent(overSpeedLimitData);
		overSpeedLimitData.delete();
	}

	@Override
	public void sendCrossedCountryBorderCB(SwigBorderCrossData borderCrossData) {
		GuidanceListener.signalCrossedCountryBorder(borderCrossData);
		borderCrossData.delete();
	}

	@Override
	public void sendTrafficInfoProcessedForCurrentRouteCB() {
		GuidanceListener.signalTrafficInfoForCurrentRoute();
		// The base implementation runs after the listeners have been told, and the alternate-route
		// and itinerary callbacks keep the same order.
		super.sendTrafficInfoProcessedForCurrentRouteCB();
	}

	@Override
	public void sendTrafficInfoProcessedForAltRouteCB(int percentLargerETA) {
		GuidanceListener.signalTrafficInfoProcessedForAltRoute(percentLargerETA);
		super.sendTrafficInfoProcessedForAltRouteCB(percentLargerETA);
	}

	@Override
	public void sendSpeedLimitChangedCB(int iSpeedLimit, int iTruckSpeedLimit) {
		// Raw native values are passed on, and GuidanceListener maps 255 to unlimited before
		// listeners see them.
		GuidanceListener.signalSpeedLimitChanged(iSpeedLimit, iTruckSpeedLimit);
	}

	@Override
	public void sendItineraryUpdatedEvent() {
		GuidanceListener.signalItineraryUpdated();
		super.sendItineraryUpdatedEvent();
	}

	@Override
	public void sendRoadClassChangedCB(int previousRoadClass, int currentRoadClass) {
		// Native road-class integers become Road.RoadClass values here, so the signal can post
		// them to the main thread without holding a native object.
		GuidanceListener.signalRoadClassChanged(Road.RoadClass.fromInt(previousRoadClass),
				Road.RoadClass.fromInt(currentRoadClass));

	}

	@Override
	public boolean isListenerAvailable() {
		// True when the shared static listener list has at least one entry.
		return GuidanceListener.getListenerCount() > 0;
	}
}
