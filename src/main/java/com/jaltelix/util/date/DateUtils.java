/*
 * Provides static helpers that convert, format and parse date strings with SimpleDateFormat
 * patterns, and that test whether a millisecond timestamp is older than a number of minutes. Each
 * helper creates its own SimpleDateFormat on every call, so concurrent calls do not share a
 * formatter's mutable state. Parse failures are swallowed: the helpers return the input or null
 * instead of throwing.
 */
package com.jaltelix.util.date;

import com.jaltelix.util.ui.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    private DateUtils(){

    }

    /**
     * Parses with fromFormat and then reformats with toFormat; if parsing throws ParseException,
     * the input string comes back unchanged.
     */
    public static String changeDateFormat(String dateString,String fromFormat, String toFormat) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(fromFormat);
            SimpleDateFormat sdf2 = new SimpleDateFormat(toFormat);

            Date date = sdf1.parse(dateString);
            dateString = sdf2.format(date);
        } catch (ParseException e) {

        }

        return dateString;
    }

    /**
     * A null date gives null, not an empty string.
     */
    public static String formatDate(Date date,String format){
        String result = null;

        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            result = sdf.format(date);
        }

        return result;
    }

    /**
     * Returns null when StringUtils.isEmpty reports the input empty or when parsing fails, so
     * callers must null-check the result.
     */
    public static Date parseDate(String date,String format){
        Date result = null;

        if(!StringUtils.isEmpty(date)){
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            try {
                result = sdf.parse(date);
            } catch (ParseException e) {
                // NOOP
            }
        }

        return result;
    }

    /**
     * A timestamp of 0 counts as no timestamp and gives false. With minutesInterval 5, maxDiffMs
     * is 300000; a difference of exactly 300000 ms gives false, because the difference must be
     * strictly greater.
     */
    public static boolean dateOlderThanMinutes(long preciousDateMs, int minutesInterval) {
        boolean result = false;

        if (preciousDateMs != 0) {
            long maxDiffMs = TimeUnit.MILLISECONDS.convert(minutesInterval,TimeUnit.MINUTES);
            long diffMs = new Date().getTime() - preciousDateMs;

            if (diffMs > maxDiffMs) {
                result = true;
            }
        }

        return result;
    }
}
