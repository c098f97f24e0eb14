package com.vellaria.transflonowplus.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class TimeUtils {
	/**
	 * ISO formatter for "yyyy-MM-dd'T'HH:mm:ss.SSSZZ". Joda formatters are immutable, so one
	 * static instance can be shared across threads.
	 */
	private static DateTimeFormatter fmt = ISODateTimeFormat.dateTime();
	
	/**
	 * 
	 * @param dateString - Date String with format like "yyyy-MM-dd'T'HH:mm:ss.SSSZZ"
	 * @return Joda DateTime with Timezone set to UTC
	 */
	public static DateTime getDateTimeFromString(String dateString){
		// Throws IllegalArgumentException on malformed input. withZone keeps the instant and only
		// changes the zone, so "2014-04-06T17:26:29.000-05:00" becomes 22:26:29.000 UTC.
		return fmt.parseDateTime(dateString).withZone(DateTimeZone.UTC);
	}
	
	/**
	 * Get Current Date and Time as String.
	 * 
	 * @return String dateAndTime - E.g: [Sun Apr 06 17:26:29 GMT-05:00 2014] ==> 
	 */
	public static String getCurrentTimeString(){
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		return "[" + date.toString() + "] ==> ";
	}
	
	public static String getCurrentTimeStringWithMilli(){
		long time = System.currentTimeMillis();
		// SimpleDateFormat is not thread-safe, so a new one is built on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d HH:mm:ss.SSS", Locale.getDefault());
		Date date = new Date(time);
		return "[" + sdf.format(date) + "] ==> ";
	}
	
	/**
	 * Converts Local Time (HH:mm) to a short GMT string (HH:mmz).
	 * Returns the input unchanged if it is empty or cannot be parsed.
	 */
	public static String convertLocalTimeToShortGMTString(String timeIn) {
		// A null input throws NullPointerException here, before the try block.
		if (!timeIn.isEmpty()) {
			try {
				ArrayList<Integer> times = parseHourMinString(timeIn);
				if (times == null) {
					throw new Exception("Incorrect time format passed in for HH:mm");
				}
				// Today's date in the default zone is used, so the UTC offset applied is today's,
				// including daylight saving.
				Calendar cal = Calendar.getInstance();
				Date date = cal.getTime();
				DateTime dt = new DateTime(date);
				DateTime dateTime = dt.withTime(times.get(0), times.get(1), 0, 0);
				// For example, "08:30" in a zone at -05:00 gives "13:30" followed by the UTC zone
				// name.
				timeIn = dateTime.withZone(DateTimeZone.UTC)
				.toString("HH:mmz");
			} catch (Exception e) {
				// Out-of-range values (hour 24, minute 60) and non-numeric parts end up here, and
				// the input is returned unchanged.
				e.printStackTrace();
			}
			
		}
		return timeIn;
	}
	
	/**
	 * Converts Local Time (HH:mm) to a short local time string (HH:mm).
	 * Returns the input unchanged if it is empty or cannot be parsed.
	 */
	public static String convertLocalTimeToShortLocalString(String timeIn) {
		if (!timeIn.isEmpty()) {
			try {
				ArrayList<Integer> times = parseHourMinString(timeIn);
				if (times == null) {
					throw new Exception("Incorrect time format passed in for HH:mm");
				}
				Calendar cal = Calendar.getInstance();
				Date date = cal.getTime();
				DateTime dt = new DateTime(date);
				timeIn = dt.withTime(times.get(0), times.get(1), 0, 0)
				.toString("HH:mm");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return timeIn;
	}
	
	/**
	 * Returns current local time in UTC ISO 8601 string
	 */
	public static String getCurrentLocalTimeAsUTC() {
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		DateTime dateTime = new DateTime(date);
		DateTime dateTime2 = dateTime.withZone(DateTimeZone.UTC);
		// Prints ISO 8601 with a Z suffix, e.g. "2014-04-06T22:26:29.000Z".
		return dateTime2.toString();
	}
	
	/**
	 * Takes in time string format "HH:mm" and turns into arraylist with hours and minutes
	 * Returns null if format is incorrect.
	 */
	private static ArrayList<Integer> parseHourMinString(String timeIn) {
		// "8:5" is accepted as 8 and 5. "08:30:00" and "08:" give a length other than 2 and return
		// null. Non-numeric parts throw NumberFormatException to the caller.
		String[] times = timeIn.split(":");
		ArrayList<Integer> timeList = new ArrayList<Integer>();
		if (times.length == 2) {
			String hour = times[0];
			String min = times[1];
			int hr = Integer.parseInt(hour);
			int mn = Integer.parseInt(min);
			timeList.add(hr);
			timeList.add(mn);
		} else {
			timeList = null;
		}
		return timeList;
	}
}
