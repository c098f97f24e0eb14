/*
 * Holds a truck profile's settings, filled in through setters; each setter stores its argument as
 * given with no range check, and each int speed stays 0 until it is set.
 */
package com.elrorio.cpik.route;

import com.elrorio.cpik.TruckDimensions;

/**
 * A truck routing profile: its name, the speeds assumed on each road class and the truck's
 * dimensions.
 */
public class TruckRoutingProfile {
    private String m_Name;
    private int m_FreewaySpeed;
    private int m_DividedHighwaySpeed;
    private int m_PrimaryRoadSpeed;
    private int m_SecondaryRoadSpeed;
    private int m_LocalRoadSpeed;
    private TruckDimensions m_TruckDimensions;

    public void setName(String name) {
        m_Name = name;
    }

    public void setFreewaySpeed(int speed) {
        m_FreewaySpeed = speed;
    }

    public void setDividedHighwaySpeed(int speed) {
        m_DividedHighwaySpeed = speed;
    }

    public void setPrimaryRoadSpeed(int speed) {
        m_PrimaryRoadSpeed = speed;
    }

    public void setSecondaryRoadSpeed(int speed) {
        m_SecondaryRoadSpeed = speed;
    }

    public void setLocalRoadSpeed(int speed) {
        m_LocalRoadSpeed = speed;
    }

    /**
     * Keeps the caller's object itself, so later changes to that object show through this profile.
     */
    public void setTruckDimensions(TruckDimensions truckDimensions) {
        m_TruckDimensions = truckDimensions;
    }
}
