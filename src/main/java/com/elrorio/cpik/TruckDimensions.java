/*
 * Holds six truck measurements that cannot change, stored as given with no checks.
 */
package com.elrorio.cpik;

/**
 * Size and weight of a truck: lengths in inches, weights in pounds.
 */
public class TruckDimensions {
    private final int m_Length;
    private final int m_Width;
    private final int m_Height;
    private final int m_Weight;
    private final int m_WeightPerAxleGroup;
    private final int m_NumAxles;

    /**
     * The argument order is length, width, height, weight, weight per axle group, then number of
     * axles. Swapping two ints still compiles.
     */
    public TruckDimensions(int length, int width, int height, int weight, int weightPerAxleGroup, int numAxles) {
        m_Length = length;
        m_Width = width;
        m_Height = height;
        m_Weight = weight;
        m_WeightPerAxleGroup = weightPerAxleGroup;
        m_NumAxles = numAxles;
    }
}
