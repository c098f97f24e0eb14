/*
 * Static date helpers. Server timestamps are parsed as UTC and load dates in the device zone, and
 * fixed US-locale patterns format them for screens. All load-date methods go through parseLoadDate
 * and the shared DELIVERIES_INPUT_DATE_FORMAT; every other method builds a new SimpleDateFormat
 * per call.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the server's values and of the screens. Server times are UTC, in ISO form
 * ("2017-05-10T14:30:00", optionally with milliseconds and a trailing "Z"); load dates are local
 * ("2017-05-10T00:00:00").
 */
public class DateFormatter {
    /**
     * The form of a load's shipping and delivery dates.
     */
    public static final SimpleDateFormat DELIVERIES_INPUT_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /**
     * Tried in order, most precise first; a value without milliseconds fails the first pattern and
     * matches the second.
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Milliseconds since the epoch of a server time; 0 when it cannot be read.
     */
    public static long getTimeInMillisFromServer(String serverTime) {
        if (StringUtils.isEmpty(serverTime)) {
            return 0;
        }
        // The trailing Z is cut because no pattern has a zone field; the UTC zone set on each
        // format stands in for it.
        String time = serverTime.endsWith("Z") ? serverTime.substring(0, serverTime.length() - 1) : serverTime;
        for (String pattern : SERVER_PATTERNS) {
            // A new format per pattern and call leaves no state shared between threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Non-lenient, so an out-of-range field such as month 13 fails instead of rolling
            // over.
            format.setLenient(false);
            try {
                return format.parse(time).getTime();
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return 0;
    }

    /**
     * Milliseconds since the epoch of a load date; 0 when it cannot be read.
     */
    public static long getTimeStampFromShortDateString(String loadDate) {
        Date date = parseLoadDate(loadDate);
        return date == null ? 0 : date.getTime();
    }

    /**
     * A load date as "05/10/2017"; "" when it cannot be read.
     */
    public static String formatShortLoadDate(String loadDate) {
        Date date = parseLoadDate(loadDate);
        return date == null ? "" : new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    /**
     * A load date as "Wed, May 10"; "" when it cannot be read.
     */
    public static String formatDeliveryDate(String loadDate) {
        Date date = parseLoadDate(loadDate);
        return date == null ? "" : new SimpleDateFormat("EEE, MMM d", Locale.US).format(date);
    }

    public static String formatMillisToShortDate(long millis) {
        // Formats in the device's time zone, as do the formatters below.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(millis));
    }

    /**
     * As "May 10, 2017 2:30 PM".
     */
    public static String formatMillisToNotificationFullDate(long millis) {
        return new SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).format(new Date(millis));
    }

    /**
     * The time stamp of an upload, as "2017-05-10 14:30:00".
     */
    public static String formatUploadDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /**
     * Hours and minutes in the device's 12 or 24 hour style.
     */
    public static String getHoursMinsFromDate(Date date, Context context) {
        // The 12- or 24-hour choice follows the device setting, but AM/PM text always uses the US
        // locale.
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Null for empty or unreadable text; the shared format uses the device zone, so a date with
     * zero time gives local midnight.
     */
    private static Date parseLoadDate(String loadDate) {
        if (StringUtils.isEmpty(loadDate)) {
            return null;
        }
        try {
            // SimpleDateFormat keeps parse state inside itself, so the shared public instance is
            // locked while parsing, and any other user of it must lock it too.
            synchronized (DELIVERIES_INPUT_DATE_FORMAT) {
                return DELIVERIES_INPUT_DATE_FORMAT.parse(loadDate);
            }
        } catch (ParseException e) {
            return null;
        }
    }
}
