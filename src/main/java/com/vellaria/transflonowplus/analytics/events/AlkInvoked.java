/*
 * The AlkInvoked analytics event, with the fleet and a mode parameter; the mode is left out when
 * null.
 */
package com.vellaria.transflonowplus.analytics.events;

/**
 * Navigation was started for a fleet in the given mode ("manual" or "withinLoad").
 */
public class AlkInvoked extends BaseEvent {
    public AlkInvoked(String fleetId, String modeType) {
        super("AlkInvoked", fleetId);
        put("mode", modeType);
    }
}
