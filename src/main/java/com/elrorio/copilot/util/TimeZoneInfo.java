/*
 * Takes a snapshot of the default time zone for one moment, in public fields that are filled once
 * when the object is built. Nothing refreshes them later.
 */
package com.elrorio.copilot.util;

import java.util.Date;
import java.util.TimeZone;

/**
 * The device time zone at a given moment, as the native side reads it: its id, its offset from
 * UTC in minutes (daylight saving included) and whether daylight saving is in effect.
 */
public class TimeZoneInfo {
    public String id;
    public int offsetMinutes;
    public boolean inDaylightTime;

    public TimeZoneInfo(Date date) {
        TimeZone tz = TimeZone.getDefault();
        id = tz.getID();
        // getOffset returns milliseconds including daylight saving, and integer division turns
        // them into minutes. For example, -14400000 / 60000 gives -240.
        offsetMinutes = tz.getOffset(date.getTime()) / 60000;
        inDaylightTime = tz.inDaylightTime(date);
    }
}
