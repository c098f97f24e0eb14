package com.vellaria.transflonowplus.analytics.events;

/**
 * Navigation was started for a fleet in the given mode.
 */
public class AlkInvoked extends BaseEvent {
    public AlkInvoked(String fleetId, int modeType) {
        super("AlkInvoked", fleetId);
        put("mode", modeType);
    }
}
