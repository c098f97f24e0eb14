/*
 * Forwards each log level to the JDrive singleton's native log call, passing the level name as log
 * type, then target and message in that order. The first call also triggers JDrive's class loading
 * and its native library loads.
 */
package com.pridatra.internal;

public class Log {
    public static void info(String target, final String message){
        JDrive.instance().log("info", target, message);
    }
    public static void debug(String target, final String message){
        JDrive.instance().log("debug",target,message);
    }
    public static void trace(String target, final String message){
        JDrive.instance().log("trace",target,message);
    }
    public static void warn(String target, final String message){
        JDrive.instance().log("warn",target,message);
    }
    public static void exception(String target, final String message){
        JDrive.instance().log("exception",target,message);
    }
    public static void event(String target, final String message){
        JDrive.instance().log("event",target,message);
    }
}
