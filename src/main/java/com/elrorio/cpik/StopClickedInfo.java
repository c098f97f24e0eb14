/*
 * Wraps the stop a map click produced; the field is set once and never changes.
 */
package com.elrorio.cpik;

/**
 * The stop a user clicked on the map.
 */
public class StopClickedInfo {
    private final Stop m_Stop;

    StopClickedInfo(Stop stop) {
        m_Stop = stop;
    }

    public Stop getStop() {
        return m_Stop;
    }
}
