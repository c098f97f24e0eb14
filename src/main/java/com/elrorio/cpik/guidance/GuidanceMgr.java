/*
 * Holds the guidance callback sender that the engine creates at start-up through initializeCB; it
 * has no public methods.
 */
package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigCallbackMgrGuidance;

/**
 * Links the engine's guidance events to GuidanceListener.
 */
public class GuidanceMgr {
    // cascades native guidance events to GuidanceListener; kept alive while the engine runs
    private static GuidanceCBSender guidanceCBSender = null;

    /**
     * Called by the engine as it starts.
     *
     * @return native pointer of the callback sender
     */
    private static long initializeCB() {
        // The static reference keeps the Java sender alive for as long as native code may call
        // through its pointer.
        guidanceCBSender = new GuidanceCBSender();
        return SwigCallbackMgrGuidance.getCPtr(guidanceCBSender);
    }
}
