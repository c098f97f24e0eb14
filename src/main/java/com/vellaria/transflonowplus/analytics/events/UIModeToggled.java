/*
 * The UIModeToggled event; the int mode is stored as its decimal string.
 */
package com.vellaria.transflonowplus.analytics.events;

/**
 * The user switched the UI mode.
 */
public class UIModeToggled extends BaseEvent {
    public UIModeToggled(String fleetId, int mode) {
        super("UIModeToggled", fleetId);
        put("mode", mode);
    }
}
