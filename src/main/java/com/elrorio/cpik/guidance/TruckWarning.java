/*
 * Copies a native truck warning's description and distance once, when it is built; later native
 * changes are not seen.
 */
package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigTruckWarning;

/**
 * A truck restriction ahead (low bridge, weight limit...): what it is and how far away.
 */
public class TruckWarning {
    private final String m_Description;
    private final double m_dDistance;

    TruckWarning(SwigTruckWarning swigTruckWarning) {
        // The native object is only read here; it is neither kept nor deleted.
        m_Description = swigTruckWarning.GetDescription();
        m_dDistance = swigTruckWarning.GetDistance();
    }

    public String getDescription() {
        return m_Description;
    }

    public double getDistance() {
        return m_dDistance;
    }
}
