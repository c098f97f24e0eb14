/*
 * Exposes the native engine as a lazily created singleton whose methods are nearly all native.
 * Startup goes through initialize: the directory form creates folders and derives the config,
 * state and log paths, then the path form starts the engine, registers the Java regex helper as an
 * external function and makes sure an installation id exists. Options, attributes, logging,
 * evaluation and work processing are then called on the same instance.
 */
package com.pridatra.internal;

import java.io.File;
import java.util.UUID;

public class JDrive {
    private static final String TAG = "JDRIVE";
    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("drivelib-shared");
        System.loadLibrary("JDRIVE");
    }

    private static JDrive _instance = null;

    private JDrive() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JDrive instance() {
        if (null == _instance)
            _instance = new JDrive();
        return _instance;
    }
    /**
     * A random UUID is stored only when the native side reports no id or an empty one, so an
     * existing id is never replaced.
     */
    private void createInstallationId() {
        String iid = getInstallationId();
        if (null == iid || iid.isEmpty()) {
            UUID uuid = UUID.randomUUID();
            setInstallationId(String.valueOf(uuid));
        }
    }

    /**
     * mkdir creates only the last path level and leaves an existing folder alone. With
     * config_file_dir /cfg the four files become /cfg/osreplica.json, /cfg/osreplica_temp.json,
     * /cfg/state.json and /cfg/state_temp.json.
     */
    public void initialize (String config_file_dir, String logFileDir, String fastCacheDir, String slowCacheDir) {
        File jFolder = new File(config_file_dir);
        jFolder.mkdir();
        String config = new File(config_file_dir,"osreplica.json").getPath();
        String config_temp = new File(config_file_dir, "osreplica_temp.json").getPath();
        String state = new File(config_file_dir, "state.json").getPath();
        String state_temp = new File(config_file_dir, "state_temp.json").getPath();
        File logdir = new File(logFileDir);
        logdir.mkdir();
        File dyndir = new File(slowCacheDir);
        dyndir.mkdir();
        // The log path is passed with a trailing slash, the dynamic resource path without one.
        String log_dir = logdir.getPath() + "/";
        String dynamic_res_path = dyndir.getPath();
        initialize(config, config_temp, state, state_temp, log_dir, dynamic_res_path);
    }

    /**
     * startup runs first; the external function binding and the installation id check are native
     * calls made after it.
     */
    public void initialize (String osr_path, String osr_temp_path, String state_path, String state_temp_path, String log_path, String dynamic_res_path) {
        startup(osr_path,osr_temp_path,state_path,state_temp_path,log_path, dynamic_res_path);
        bindExternalFunctions();
        createInstallationId();
    }

    public void bindExternalFunctions() {
        // The JNI signature, two Strings in and a String out, must match RegEx.match exactly, and
        // self is null because match is static; changing match's parameters or return type means
        // updating this string.
        bindExternalFunction("rx", "com/pridatra/internal/RegEx", "match", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", null); //this is static.
    }
    public native void startup(final String osr_path, final String osr_temp_path, final String state_path, final String state_temp_path, final String log_path, final String dynamic_res_path);
    public native void bindExternalFunction(String name, String className, String method, String signature, Object self);
    public native void setInstallationId(String id);
    public native void gps(double lat, double lng, double head, float accuracy, float speed, float range, int darkness);
    public native void gpsByLatLng(double lat, double lng);
    public native void gpsJSON(String args);
    public native void emit(String args);
    public native String getLocalizedUIString(String string_id, String deflt);
    public native long getLastError();
    public native boolean login( String username, String password);
    public native void setVersion( String version);
    public native void shutdown();
    public native boolean isReady();
    public native boolean isExternalFunction(String args);
    public native String eval(final String goal, final String pattern_string);
    public native String evaluateLisp(final String l_expression);
    public native String execute(final String s_expression, final String pattern);
    public native void tlStart(String function, String action);
    public native void tlMark(String function, String action);
    public native void tlStop(String function);
    public native void tlClear(String function);
    public native void tlPrint(String function, String action);
    public native int processWork();
    public native int pendingWorkCount();
    public native String callExternalFunction(final String func_name, final String[] args);
    public native boolean booleanAttr(final String key, boolean defaultValue);
    public native int intAttr(final String key, int defaultValue);
    public native double doubleAttr(final String key, double defaultValue);
    public native String stringAttr(final String key);
    public native String jsonAttr(final String key);
    public native String recallState();
    public native void log(final String log_type, final String target, final String log_message);
    public native void raiseException(final String error, final String action, final int severity);
    public native void setBoolOption(final String key, final boolean b);
    public native void setIntOption(final String key, final int i);
    public native void setDoubleOption(final String key, final double d);
    public native void setStringOption(final String key, final String s);
    public native void setDefaultBoolOption(final String key, final boolean b);
    public native void setDefaultIntOption(final String key, final int i);
    public native void setDefaultDoubleOption(final String key, final double d);
    public native void setDefaultStringOption(final String key, final String s);
    public native boolean getBoolOption(final String key);
    public native int getIntOption(final String key);
    public native double getDoubleOption(final String key);
    public native String getStringOption(final String key);
    public native String getInstallationId();
    public native void printListeners(final String filter, final String extra);
    public native String getDeviceProperty(final String deviceName);
}
