/*
 * Turns the engine's Copilot callbacks into calls on the static dispatch methods of
 * CopilotListener and POIListener. Native objects are passed on unchanged, neither copied nor
 * deleted here. The start-up and shut-down callbacks also set CopilotMgr's active flag, which the
 * rest of the package checks before it calls the engine. The boolean callbacks let the engine ask
 * about listeners and speed handling and act on the answer.
 */
package com.elrorio.cpik;

import android.view.KeyEvent;

import com.evlero.cpik.SwigAlertList;
import com.evlero.cpik.SwigCallbackMgrCopilot;
import com.evlero.cpik.SwigFavorite;
import com.evlero.cpik.SwigFavoriteList;
import com.evlero.cpik.SwigMapStop;
import com.evlero.cpik.SwigPOIList;
import com.evlero.cpik.SwigSingleSearchError;
import com.evlero.cpik.trip.SwigStopList;

/**
 * Receives the engine's Copilot callbacks and forwards them to the static dispatch methods of
 * CopilotListener and POIListener; start-up and shut-down also switch CopilotMgr.isActive.
 */
class CopilotCBSender extends SwigCallbackMgrCopilot {
    @Override
    public void sendCPStartupCB() {
        // The flag is set before listeners are told, so a listener that reacts to start-up already
        // sees isActive() as true and can make engine calls.
        CopilotMgr.setActive(true);
        CopilotListener.signalCPStartup();
    }

    @Override
    public void sendCPShuttingDownCB() {
        // The flag is cleared before listeners are told, so calls made during the shut-down signal
        // fail the isActive() checks instead of reaching an engine that is stopping.
        CopilotMgr.setActive(false);
        CopilotListener.signalCPShutdown();
    }

    @Override
    public void sendCPMinimizeCB() {
        CopilotListener.signalMinimize();
    }

    @Override
    public void sendFavoriteAddedCB(SwigFavorite swigFavorite) {
        CopilotListener.signalFavoriteAdded(swigFavorite);
    }

    @Override
    public void sendFavoriteEditedCB(SwigFavorite swigFavoriteBefore, SwigFavorite swigFavoriteAfter) {
        CopilotListener.signalFavoriteEdited(swigFavoriteBefore, swigFavoriteAfter);
    }

    @Override
    public void sendFavoriteDeletedCB(SwigFavoriteList swigFavoriteList) {
        CopilotListener.signalFavoriteDeleted(swigFavoriteList);
    }

    @Override
    public void sendMapStopClickedCB(SwigMapStop swigMapStop) {
        CopilotListener.signalStopClicked(swigMapStop);
    }

    /**
     * bSearchComplete is passed on as is, so one search can arrive over several calls, and only
     * the last call has it set to true.
     */
    @Override
    public void sendPOISearchResultCB(SwigPOIList swigPOIList, boolean bSearchComplete) {
        POIListener.signalPOISearchResult(swigPOIList, bSearchComplete);
    }

    @Override
    public void sendPOIAlertCB(SwigAlertList swigAlertList) {
        POIListener.signalPOIAlert(swigAlertList);
    }

    @Override
    public void sendOnKeyDown(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
        // The engine hands the event over as an Object. The cast throws ClassCastException if it
        // is not a KeyEvent; the same holds for the three key methods below.
        CopilotListener.signalOnKeyDown(keyCode, (KeyEvent) keyEvent, bHandledByCopilot);
    }

    @Override
    public void sendOnKeyUp(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
        CopilotListener.signalOnKeyUp(keyCode, (KeyEvent) keyEvent, bHandledByCopilot);
    }

    @Override
    public void sendOnKeyLongPress(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
        CopilotListener.signalOnKeyLongPress(keyCode, (KeyEvent) keyEvent, bHandledByCopilot);
    }

    @Override
    public void sendOnKeyMultiple(int keyCode, int count, Object keyEvent, boolean bHandledByCopilot) {
        CopilotListener.signalOnKeyMultiple(keyCode, count, (KeyEvent) keyEvent, bHandledByCopilot);
    }

    @Override
    public void sendSingleSearchFinishedCB(SwigStopList stopList, SwigSingleSearchError eError) {
        CopilotListener.signalSingleSearchFinished(stopList, eError);
    }

    @Override
    public void sendSingleSearchReadyCB() {
        CopilotListener.signalSingleSearchReady();
    }

    @Override
    public boolean sendShouldUseCPIKOverSpeedControl() {
        // The engine acts on the answer to choose whose speed control is used, so whatever the
        // hook returns decides it.
        return CopilotListener.callSpeedlimitQueryHook();
    }

    @Override
    public boolean showOverSpeedWarning(int currentSpeed, int speedLimit) {
        // The returned boolean goes straight back to the engine as the answer to the over-speed
        // warning.
        return CopilotListener.callSpeedlimitHook(currentSpeed, speedLimit);
    }

    @Override
    public boolean isListenerAvailable() {
        // Lets the engine learn whether anyone is listening, since it only checks whether the
        // count is positive.
        return CopilotListener.getListenerCount() > 0;
    }

    @Override
    public boolean isPOIListenerAvailable() {
        // Same check for POI listeners, which are counted separately from Copilot listeners.
        return POIListener.getListenerCount() > 0;
    }
}
