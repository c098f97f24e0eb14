package com.vellaria.transflonowplus.v2.utils;

public class StringUtils {

    /**
     * True for null or a zero-length string; a string of only spaces counts as non-empty.
     */
    public static final boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

}
