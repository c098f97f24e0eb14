/*
 * Provides static comparison helpers, with one Gson instance created once and shared by every
 * call.
 */
package com.jaltelix.util.type;

import com.google.gson.Gson;

/**
 * Static helpers only. The private constructor blocks instantiation.
 */
public class ObjectUtil {
    private static final Gson GSON = new Gson();

    private ObjectUtil(){
        // NOOP
    }

    /** Null-safe equals: two nulls are equal. */
    public static boolean areEqual(Object a, Object b) {
        // For example, two nulls give true and a null against "x" gives false; in every other case
        // a's equals decides.
        return a == null ? b == null : a.equals(b);
    }

    /** Equal when both hold the same field values, nested objects and lists included. */
    public static boolean areDeepEqual(Object a, Object b) {
        if (a == null || b == null) return a == b;
        // The class must match exactly, so a subclass never equals its parent. A default Gson
        // ignores @Expose and leaves out null fields, so every non-transient field, private ones
        // included, takes part in the comparison.
        return a.getClass() == b.getClass() && GSON.toJson(a).equals(GSON.toJson(b));
    }
}
