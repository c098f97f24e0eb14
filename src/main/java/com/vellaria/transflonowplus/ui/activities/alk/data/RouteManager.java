/*
 * Builds a new truck routing profile named Def on each call, setting fixed speeds for five road
 * classes and fixed truck dimensions and weights.
 */
package com.vellaria.transflonowplus.ui.activities.alk.data;

import com.elrorio.cpik.TruckDimensions;
import com.elrorio.cpik.route.TruckRoutingProfile;

/**
 * Builds the default truck routing profile.
 */
public class RouteManager {
    private static final String DEFAULT_NAME = "Def";
    private static final int DEFAULT_WIDTH_INCHES = 102;
    private static final int DEFAULT_HEIGHT_INCHES = 162;
    /**
     * Sizes are in inches and weights in pounds: 102 in is 8.5 ft wide, 162 in is 13.5 ft high and
     * 636 in is 53 ft long.
     */
    private static final int DEFAULT_LENGTH_INCHES = 636;
    private static final int DEFAULT_WEIGHT_POUNDS = 80000;
    private static final int DEFAULT_AXLES = 5;
    private static final int DEFAULT_MAX_WEIGHT_AXLE_GROUP = 34000;
    private static final int DEFAULT_FRW_SPEED = 43;
    private static final int DEFAULT_DIVIDED_HGW_SPEED = 31;
    private static final int DEFAULT_PRI_ROAD_SPEED = 25;
    private static final int DEFAULT_SEC_ROAD_SPEED = 16;
    private static final int DEFAULT_LOCAL_ROAD_SPEED = 12;

    public TruckRoutingProfile getDefaultTruckProfile(){
        TruckRoutingProfile dtp = new TruckRoutingProfile();
        dtp.setName(DEFAULT_NAME);
        dtp.setFreewaySpeed(DEFAULT_FRW_SPEED);
        dtp.setDividedHighwaySpeed(DEFAULT_DIVIDED_HGW_SPEED);
        dtp.setPrimaryRoadSpeed(DEFAULT_PRI_ROAD_SPEED);
        dtp.setSecondaryRoadSpeed(DEFAULT_SEC_ROAD_SPEED);
        dtp.setLocalRoadSpeed(DEFAULT_LOCAL_ROAD_SPEED);
        // TruckDimensions takes length first, then width and height, then gross weight, axle-group
        // weight and axle count, which is not the order the constants are declared in.
        TruckDimensions truckDims = new TruckDimensions(
                DEFAULT_LENGTH_INCHES,
                DEFAULT_WIDTH_INCHES,
                DEFAULT_HEIGHT_INCHES,
                DEFAULT_WEIGHT_POUNDS,
                DEFAULT_MAX_WEIGHT_AXLE_GROUP,
                DEFAULT_AXLES);
        dtp.setTruckDimensions(truckDims);
        return dtp;
    }
}
