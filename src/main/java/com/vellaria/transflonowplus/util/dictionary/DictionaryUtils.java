/*
 * Maps unit keys to display names through a fixed table filled once when the class loads.
 */
package com.vellaria.transflonowplus.util.dictionary;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Display names of the unit keys that loads carry ("LB" shows as "lbs"); an unknown key shows as
 * itself.
 */
public class DictionaryUtils {
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("LB", "lbs");
        NAMES.put("LBS", "lbs");
        NAMES.put("KG", "kg");
        NAMES.put("T", "tons");
        NAMES.put("FT3", "cu ft");
        NAMES.put("CF", "cu ft");
        NAMES.put("M3", "cu m");
        NAMES.put("GAL", "gal");
        NAMES.put("L", "liters");
    }

    public static String getValue(String key) {
        if (key == null) {
            return "";
        }
        // Upper-casing with Locale.US makes "lb" and "Lb" match. A miss returns the key as passed,
        // so "pallets" stays "pallets".
        String name = NAMES.get(key.toUpperCase(Locale.US));
        return name != null ? name : key;
    }
}
