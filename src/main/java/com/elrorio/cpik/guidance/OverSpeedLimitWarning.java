package com.elrorio.cpik.guidance;

import com.evlero.cpik.guidance.SwigOverSpeedLimitData;

/**
 * over speed limit warning
 */
public class OverSpeedLimitWarning {
    private int m_iSpeedLimit;
    private int m_iCurrentSpeed;
    private boolean m_bTruck;

    /**
     * The parameter order is speed limit, truck flag, current speed, which differs from the field
     * order. Values are taken as given, with no unit conversion.
     */
    OverSpeedLimitWarning(int speedLimit, boolean isTruck, int currentSpeed) {
        m_iSpeedLimit = speedLimit;
        m_iCurrentSpeed = currentSpeed;
        m_bTruck = isTruck;
    }

    OverSpeedLimitWarning(SwigOverSpeedLimitData swigOverSpeedLimitData) {
        // Native values are wrapped in Long and narrowed with intValue. A value outside int range
        // keeps only its low 32 bits instead of failing.
        m_iSpeedLimit = Long.valueOf(swigOverSpeedLimitData.GetSpeedLimit())
                .intValue();
        m_iCurrentSpeed = Long.valueOf(
                swigOverSpeedLimitData.GetCurrentSpeed()).intValue();
        m_bTruck = swigOverSpeedLimitData.GetIsTruck();
    }

    /**
     * \brief returns the speed limit for the segment
     * 
     * @return int speed limit in the current setting for units (kph or mph) of
     *         the speed limit for the current route segment
     */
    public int getSpeedLimit() {
        return m_iSpeedLimit;
    }

    /**
     * \brief returns the current speed of the vehicle based on GPS information
     * 
     * @return int speed of the vehicle in the current setting for units (kph or
     *         mph)
     */
    public int getCurrentSpeed() {
        // Reports the value read at construction; it is not updated later.
        return m_iCurrentSpeed; // speed of vehicle in last GPS setting
    }

    /**
     * \brief returns whether or not the speed limit is for a truck traveling on
     * this segment
     * 
     * @return boolean value TRUE if the speed limit is for a truck traveling on
     *         this segment, FALSE otherwise
     */
    public boolean getIsTruck() {
        return m_bTruck;
    }

    /**
     * Three lines, each ending in the platform line separator.
     */
    public String toString() {
        String NEW_LINE = System.getProperty("line.separator");

        String retString = String.format("Speed limit: %s%s",
                Integer.toString(getSpeedLimit()), NEW_LINE);
        retString += String.format("Current speed: %s%s",
                Integer.toString(getCurrentSpeed()), NEW_LINE);
        retString += String.format("Truck: %s%s", getIsTruck(), NEW_LINE);

        return retString;
    }

}
