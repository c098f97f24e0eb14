package com.vellaria.transflonowplus.util;

public class UnitsConverterUtil {

    /**
     * Converts miles to meters.
     *
     * @param miles - The miles number to be converted.
     * @return The distance in meters.
     */
    public static float convertMilesToMeters(float miles) {
        // One mile is about 1609.34 meters. The product is computed as a double, then narrowed; 2
        // miles gives 3218.68.
        return (float)(miles * 1609.34);
    }

    /**
     * Converts feet to meters.
     *
     * @param feet - The feet number to be converted.
     * @return The distance in meters.
     */
    public static float convertFeetToMeters(float feet) {
        // One foot is exactly 0.3048 meters; 10 feet gives 3.048.
        return (float)(feet * 0.3048);
    }
}
