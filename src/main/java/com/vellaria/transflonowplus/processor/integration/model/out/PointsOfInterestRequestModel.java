/*
 * A request body whose only field is the load number, fixed at construction.
 */
package com.vellaria.transflonowplus.processor.integration.model.out;

/**
 * Asks for the points of interest along the load with the given number.
 */
public class PointsOfInterestRequestModel {
    private final String loadNumber;

    public PointsOfInterestRequestModel(String loadNumber) {
        this.loadNumber = loadNumber;
    }
}
