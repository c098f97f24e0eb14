package com.jaltelix.util.ui;

import java.util.regex.Pattern;

/**
 * Static helpers only. The private constructor blocks instantiation.
 */
public class StringUtils {
    private static final Pattern FOUR_DIGITS = Pattern.compile("\\d{4}");

    private StringUtils(){
        // NOOP
    }

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Null-safe equals: two nulls are the same. */
    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True when the text holds four digits in a row. */
    public static boolean containsFourDigits(String text) {
        return text != null && FOUR_DIGITS.matcher(text).find();
    }
}
