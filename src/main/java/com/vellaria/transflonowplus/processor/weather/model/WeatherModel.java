/*
 * Holds a condition id and an icon code, and derives a number from the code's leading digits.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import java.io.Serializable;

/**
 * One weather condition. Its icon is a code such as "01d"; getIcon() gives the number in front
 * of the day/night letter (1 here), or 0 when there is none.
 */
public class WeatherModel implements Serializable {
    private long id;
    private String icon;

    public long getId() {
        return id;
    }

    /** The code as the service sends it, e.g. "01d". */
    public String getIconCode() {
        return icon;
    }

    public int getIcon() {
        if (icon == null) {
            return 0;
        }
        // Counts the leading digits. For example, "10n" gives end 2 and returns 10, while "d01"
        // gives end 0 and returns 0.
        int end = 0;
        while (end < icon.length() && Character.isDigit(icon.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(icon.substring(0, end));
    }
}
