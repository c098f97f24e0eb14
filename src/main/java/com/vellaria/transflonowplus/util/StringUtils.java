package com.vellaria.transflonowplus.util;

import android.util.Patterns;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * True for null or a zero-length string; a string of only spaces counts as non-empty.
     */
    public static final boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Letters and spaces only; an empty string passes.
     */
    public static boolean isAlphaOnly(String str) {
        return str != null && str.matches("[\\p{L} ]*");
    }

    public static boolean isDigitsOnly(String str) {
        return str != null && str.matches("\\d*");
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Ten digits once separators ("(", ")", "-", ".", spaces) and a leading "+1" are removed.
     */
    public static boolean isValidPhone(String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        String digits = phone.replaceAll("[\\s().-]", "");
        if (digits.startsWith("+1")) {
            digits = digits.substring(2);
        }
        return digits.matches("\\d{10}");
    }

    /**
     * An http or https URL with a host, such as "https://smdomain.com" or "http://10.0.0.1:8080".
     */
    public static boolean isValidUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        try {
            java.net.URL parsed = new java.net.URL(url);
            String scheme = parsed.getProtocol();
            return ("http".equals(scheme) || "https".equals(scheme)) && !isEmpty(parsed.getHost());
        } catch (java.net.MalformedURLException e) {
            return false;
        }
    }

    /**
     * Two decimals at most, without trailing zeros: 0.5 gives "0.5", 1.257 gives "1.26", 2.0 gives "2".
     */
    public static String processDecimal(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * "a, b,,c" gives [a, b, c]; null or empty gives an empty list.
     */
    public static List<String> transformCommaSeparatedStringToList(String value) {
        List<String> list = new ArrayList<>();
        if (isEmpty(value)) {
            return list;
        }
        for (String item : value.split(",")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }

    /**
     * At most maxLength characters of value; null stays null.
     */
    public static String truncateString(String value, int maxLength) {
        if (value == null || value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength);
    }
}
