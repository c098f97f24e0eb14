/*
 * An immutable holder of a fleet id and an int mode, with public final fields and no behavior.
 */
package com.vellaria.transflonowplus.analytics.events;

/**
 * The fleet and the UI mode (a UIModeContract state) an event reports.
 */
public class UIModeEventData {
    public final String fleetId;
    public final int mode;

    public UIModeEventData(String fleetId, int mode) {
        this.fleetId = fleetId;
        this.mode = mode;
    }
}
