/*
 * Stores server-supplied id/value settings in a private SharedPreferences file and serves each one
 * through a static getter that parses the stored string or falls back to a built-in default. init
 * must run once, before any other static call, to create the single instance that every method
 * reaches through sInstance. persistBehaviors replaces the whole stored set, and clearBehaviors
 * empties it. All reads and writes go through getString, putString and clear, which synchronize on
 * one lock and commit writes synchronously. Getters differ in what counts as missing: some fall
 * back only on null, others also on an empty string, and several convert seconds or minutes to
 * milliseconds.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.model.IdValueModel;

import java.util.List;

public class BehaviorHelper {

    /**
     * Each *_KEY is the id under which persistBehaviors stores a value, and the matching *_DEFAULT
     * is what the getter returns when that id is absent, so a key string must match the id sent in
     * the behavior list exactly.
     */
    private static final String VIEWER_URI_KEY = "ViewerURL";
    private static final String VIEWER_URI_DEFAULT =
            "https://viewer.docs-viewer.example/ViewBatch.asp?ConfNumber=";

    private static final String HELP_URI_KEY = "TfmpHelpURL";
    private static final String HELP_URI_DEFAULT =
            "https://svc.app-help.example/apphelp/help.html";

    private static final String CONFIG_REFRESH_IN_SECONDS_KEY = "TfmpConfigRefreshInSeconds";
    /**
     * In seconds; getConfigsRefreshInMillis turns 86400 into 86,400,000 ms, which still fits in an
     * int.
     */
    private static final int CONFIG_REFRESH_IN_SECONDS_DEFAULT = 86400;

    private static final String MIGRATION_VALIDATION_GRACE_PERIOD_KEY =
            "TfmpMigrationValidationGracePeriodSeconds";
    /**
     * In seconds and returned without conversion; 604800 seconds is seven days.
     */
    private static final int MIGRATION_VALIDATION_GRACE_PERIOD_DEFAULT = 604800;

    private static final String MESSAGES_POLL_INTERVAL_SEC_KEY = "TfmpMessagesPollIntervalSec";
    private static final int MESSAGES_POLL_INTERVAL_SEC_DEFAULT = 10 * 60;

    private static final String MESSAGES_LIVE_POLL_INTERVAL_SEC_KEY =
            "TfmpMessagesLivePollIntervalSec";
    private static final int MESSAGES_LIVE_POLL_INTERVAL_SEC_DEFAULT = 60;

    private static final String NOTIFICATIONS_POLL_INTERVAL_SEC_KEY =
            "TfmpNotificationPollIntervalSec";
    private static final int NOTIFICATIONS_POLL_INTERVAL_SEC_DEFAULT = 300;

    private static final String NOTIFICATIONS_LIVE_POLL_INTERVAL_SEC_KEY =
            "TfmpNotificationLivePollIntervalSec";
    private static final int NOTIFICATIONS_LIVE_POLL_INTERVAL_SEC_DEFAULT = 60;

    private static final String LOCATION_REPORTING_INTERVAL_KEY = "TfmpLocationReportingInterval";
    /**
     * In minutes, not seconds; getReportLocationIntervalInMillis turns 15 into 15 × 60 × 1000 =
     * 900000 ms.
     */
    private static final int LOCATION_REPORTING_INTERVAL_DEFAULT = 15;

    private static final String GEOTAB_ELB_MONITOR_KEY = "TFMPGeotabELBMonitor";
    /**
     * Already in milliseconds, whereas a stored value is read as seconds and multiplied by 1000,
     * so a stored "5" also yields 5000.
     */
    private static final int GEOTAB_ELB_MONITOR_DEFAULT = 5000;

    private static final String GEOTAB_LOGIN_TIMEOUT_KEY = "TFMPGeotabLoginTimeout";
    /**
     * Already in milliseconds; a stored "15" is read as seconds and gives the same 15000.
     */
    private static final int GEOTAB_LOGIN_TIMEOUT_IN_MILI_DEFAULT = 15000;

    private static final String GOOD_FOCUS_THRESHOLD_KEY = "TfmpGoodFocusThreshold";
    private static final int GOOD_FOCUS_THRESHOLD_DEFAULT = 500;

    private static final String BAD_FOCUS_THRESHOLD_KEY = "TfmpBadFocusThreshold";
    private static final int BAD_FOCUS_THRESHOLD_DEFAULT = 200;

    private static final String USE_FOCUS_THRESHOLD_KEY = "TfmpUseFocusThreshold";
    private static final boolean USE_FOCUS_THRESHOLD_DEFAULT = true;

    private static final String CHANGE_DARKER_VALUE_BY_KEY = "TfmpChangeDarkerValueBy";
    private static final int CHANGE_DARKER_VALUE_BY_DEFAULT = 3;

    private static final String DEFAULT_DARKER_VALUE_KEY = "TfmpDefaultDarkerValue";
    private static final int DEFAULT_DARKER_VALUE_DEFAULT = 88;

    private static final String MIN_DARKER_VALUE_KEY = "TfmpMinDarkerValue";
    private static final int MIN_DARKER_VALUE_DEFAULT = 76;

    private static final String MAX_DARKER_VALUE_KEY = "TfmpMaxDarkerValue";
    private static final int MAX_DARKER_VALUE_DEFAULT = 97;

    private static final String PHOTO_SIZE_MP_KEY = "TfmpPhotoSizeMP";
    private static final int PHOTO_SIZE_MP_DEFAULT = 1;

    private static final String PHOTO_JPEG_COMPRESSION_KEY = "TfmpPhotoJPEGCompression";
    /**
     * Returned as a float; a stored value is parsed with Float.valueOf, so decimals such as "0.8"
     * are accepted.
     */
    private static final float PHOTO_JPEG_COMPRESSION_DEFAULT = 1.0f;

    private static final String ANDROID_DISABLE_CUSTOM_CAMERA_KEY =
            "TfmpAndroidDisableCustomCamera";
    private static final boolean ANDROID_DISABLE_CUSTOM_CAMERA_DEFAULT = false;

    private static final String ENABLE_MOTION_SAFEGUARD_KEY = "TfmpEnableMotionSafeguard";
    private static final boolean ENABLE_MOTION_SAFEGUARD_DEFAULT = true;

    private static final String MOTION_THRESHOLD_MPH_KEY = "TfmpMotionThresholdMph";
    private static final int MOTION_THRESHOLD_MPH_DEFAULT = 20;

    private static final String MOTION_TIMEOUT_SEC_KEY = "TfmpMotionTimeoutSec";
    /**
     * 30 × 60 = 1800 seconds, which getMotionTimeoutMillis turns into 1,800,000 ms.
     */
    private static final int MOTION_TIMEOUT_SEC_DEFAULT = 30 * 60;

    private static final String DEFAULT_TRUCK_STOP_MAP_REQUEST_MILES_KEY =
            "TfmpDefaultTruckStopMapRequestMiles";
    private static final int DEFAULT_TRUCK_STOP_MAP_REQUEST_MILES_DEFAULT = 300;

    private static final String DEFAULT_TRUCK_STOP_MAP_DISPLAY_MILES_KEY =
            "TfmpDefaultTruckStopMapDisplayMiles";
    private static final int DEFAULT_TRUCK_STOP_MAP_DISPLAY_MILES_DEFAULT = 50;

    /**
     * Has no default constant; getDefaultTODMarketingMessage returns an empty string instead of
     * null when the key is missing.
     */
    private static final String DEFAULT_TOD_MARKETING_MESSAGE_KEY =
            "TfmpOnDemandMarketingMessage";
    /**
     * Has no default; getDemoModePassword returns null when the value is missing or empty.
     */
    private static final String DEMO_MODE_PASSWORD_KEY = "TfmpDemoModePassword";

    private static final String WEATHER_URL_KEY = "TfmpWeatherUrl";
    private static final String WEATHER_URL_DEFAULT = "http://api.openweathermap.org/data/2.5/box/city?mode=json&lang=en&units=imperial&cluster=yes";

    private static final String FORECAST_URL_KEY = "TfmpForecastUrl";
    private static final String FORECAST_URL_DEFAULT = "http://api.openweathermap.org/data/2.5/forecast?mode=json&lang=en&units=imperial&cnt=24";

    private static final String WEATHER_LOC_URL_KEY = "TfmpWeatherLocUrl";
    private static final String WEATHER_LOC_URL_DEFAULT =
            "http://api.openweathermap.org/data/2.5/weather?mode=json&lang=en&units=imperial&cnt=10";

    private static final String FORECAST_NEAR_CITY_KEY = "TfmpForecastNearCityUrl";
    private static final String FORECAST_NEAR_CITY_DEFAULT = "http://api.openweathermap.org/data/2.5/find?cnt=3";

    private static final String GEOTAB_DRIVE_WEB_PATH_KEY = "TfmpGeotabDriveWebPath";
    private static final String GEOTAB_DRIVE_WEB_PATH_DEFAULT =
            "https://<path>/drive/default.html#ui/login,(credentials:(database:'<database>',sessionId:'<sessionId>',userName:'<username>'))";

    private static final String VIOLATIONS_SERIVCE_TIMER_KEY = "TFMPViolationTimer";
    /**
     * 5 × 60 × 1000 = 300000; getViolationsTimer returns a stored value as parsed, without
     * multiplying it, unlike the interval getters above.
     */
    private static final long VIOLATIONS_SERVICE_TIMER_DEFAULT = 5 * 60 * 1000;

    private static final String VIOLATIONS_SERVICE_NOTIFICATION_TITLE_KEY =
            "TFMPViolationTitle";
    private static final String VIOLATIONS_SERVICE_NOTIFICATION_TITLE_DEFAULT =
            "HOS Logged In";

    private static final String PRIDATRA_RESELLER_KEY = "PridatraResellerId";
    private static final String PRIDATRA_RESELLER_DEFAULT = "115";

    /**
     * Has no constant default; getPridatraEnvironment substitutes an inline literal when the value
     * is empty.
     */
    private static final String PRIDATRA_ENVIRONMENT_KEY = "PridatraEnvironment";

    /**
     * Holds a comma-separated list of fleet ids; when it is missing or empty,
     * doesFleetHaveHOSLockScreen answers true for every fleet.
     */
    private static final String HOS_MOTION_LOCK_DISABLED_FLEETS_KEY =
            "DisableHOSMotionLockFleets";

    private static final String HOS_SESSION_KEEP_ALIVE_KEY = "HosSessionKeepAlive";
    private static final String HOS_SESSION_KEEP_ALIVE_VALUE = "";

    private static final String HOS_MONITOR_CALLBACK_INTERVAL_KEY =
            "TfmpStatusCallbackIntervalSeconds";
    /**
     * In seconds: 60 × 5 = 300, returned without conversion.
     */
    private static final long HOS_MONITOR_CALLBACK_INTERVAL_DEFAULT = 60 * 5;

    private static final String GEOFENCE_ACTIVE_RADIUS_KEY =
            "TfmpGeofenceActiveRadiusInMiles";
    private static final int GEOFENCE_ACTIVE_RADIUS_DEFAULT = 10;

    private static final String GEOFENCE_REFRESH_LOCATION_TIME_KEY =
            "TfmpGeofenceRefreshLocationTimeInSeconds";
    private static final int GEOFENCE_REFRESH_LOCATION_TIME_DEFAULT = 60 * 60 * 24 * 7; // weekly

    private static final String SEARCH_LOAD_LOCK_TIME_IN_SECONDS_KEY =
            "TfmpSearchLoadLockTimeInSeconds";
    private static final float SEARCH_LOAD_LOCK_TIME_IN_SECONDS_DEFAULT = 10 * 60; // 10 minutes

    private static final String SUPPORT_CHAT_FLEET_KEY = "SupportChatFullMobilePlus";

    private static final String LOAD_GEOFENCE = "loadGeoFence";

    private static final String LOAD_GEOFENCE_LOCATION_UPDATE_INTERVAL_KEY = "TfmpLoadGeofenceLocationUpdateInterval";
    private static final int LOAD_GEOFENCE_LOCATION_UPDATE_DEFAULT = 120;

    private static final String EVENT_GEOFENCE_LOCATION_UPDATE_INTERVAL_KEY = "TfmpEventGeofenceLocationUpdateInterval";
    private static final int EVENT_GEOFENCE_LOCATION_UPDATE_DEFAULT = 180;

    private static final boolean SUPPORT_CHAT_ENABLED_DEFAULT = false;

    /**
     * Null until init runs; every static getter dereferences it directly, so calling one before
     * init throws a NullPointerException.
     */
    private static BehaviorHelper sInstance;

    /**
     * Creates the single instance; a second call throws rather than replacing the stored
     * preferences handle.
     */
    public static void init(Context context) {
        if (sInstance != null) {
            throw new IllegalStateException("Init was called already!");
        }
        sInstance = new BehaviorHelper(context);
    }

    /**
     * Wipes all stored behaviors first, so ids missing from the new list revert to their defaults.
     * Then it writes each pair with its own synchronous commit. Each write takes the lock only for
     * itself, so a getter running in between may see a partly rebuilt set. If an id appears twice,
     * the later value wins.
     */
    public static void persistBehaviors(List<IdValueModel> behaviors) {
        BehaviorHelper.sInstance.clear();
        for (IdValueModel behavior : behaviors) {
            // Passing a null value to SharedPreferences.Editor.putString removes the key, so that
            // behavior reads as absent and its getter falls back to its default.
            BehaviorHelper.sInstance.putString(behavior.getId(), behavior.getValue());
        }
    }

    /**
     * After this, every getter returns its default until persistBehaviors stores new values.
     */
    public static void clearBehaviors() {
        BehaviorHelper.sInstance.clear();
    }

    public static String getViewerUri() {
        String value = BehaviorHelper.sInstance.getString(VIEWER_URI_KEY);
        return value != null ? value : VIEWER_URI_DEFAULT;
    }

    public static String getHelpUri() {
        String value = BehaviorHelper.sInstance.getString(HELP_URI_KEY);
        return value != null ? value : HELP_URI_DEFAULT;
    }

    /**
     * Only null selects the default; a stored empty or non-numeric string makes Integer.valueOf
     * throw NumberFormatException. Example: "120" gives 120000 ms. The int product wraps for
     * values above 2147483 seconds.
     */
    public static int getConfigsRefreshInMillis() {
        String value = BehaviorHelper.sInstance.getString(CONFIG_REFRESH_IN_SECONDS_KEY);
        int seconds = value != null ? Integer.valueOf(value) : CONFIG_REFRESH_IN_SECONDS_DEFAULT;
        return seconds * 1000;
    }

    public static int getMigrationValidationGracePeriodinSecond() {
        String value = BehaviorHelper.sInstance.getString(MIGRATION_VALIDATION_GRACE_PERIOD_KEY);
        return value != null ?
                Integer.valueOf(value) : MIGRATION_VALIDATION_GRACE_PERIOD_DEFAULT;
    }

    /**
     * Default 600 seconds gives 600000 ms; a stored "30" gives 30000 ms.
     */
    public static int getMessagesPollIntervalInMillis() {
        String value = BehaviorHelper.sInstance.getString(MESSAGES_POLL_INTERVAL_SEC_KEY);
        int seconds = value != null ? Integer.valueOf(value) : MESSAGES_POLL_INTERVAL_SEC_DEFAULT;
        return seconds * 1000;
    }

    public static int getMessagesLivePollIntervalInMillis() {
        String value =
                BehaviorHelper.sInstance.getString(MESSAGES_LIVE_POLL_INTERVAL_SEC_KEY);
        int seconds = value != null ? Integer.valueOf(value) : MESSAGES_LIVE_POLL_INTERVAL_SEC_DEFAULT;
        return seconds * 1000;
    }

    public static int getNotificationsPollIntervalInMillis() {
        String value = BehaviorHelper.sInstance.getString(NOTIFICATIONS_POLL_INTERVAL_SEC_KEY);
        int seconds = value != null ? Integer.valueOf(value) : NOTIFICATIONS_POLL_INTERVAL_SEC_DEFAULT;
        return seconds * 1000;
    }

    public static int getNotificationsLivePollIntervalInMillis() {
        String value =
                BehaviorHelper.sInstance.getString(NOTIFICATIONS_LIVE_POLL_INTERVAL_SEC_KEY);
        int seconds = value != null ? Integer.valueOf(value) : NOTIFICATIONS_LIVE_POLL_INTERVAL_SEC_DEFAULT;
        return seconds * 1000;
    }

    /**
     * Multiplies minutes by 60 and by 1000; a stored "5" gives 300000 ms.
     */
    public static int getReportLocationIntervalInMillis() {
        String value = BehaviorHelper.sInstance.getString(LOCATION_REPORTING_INTERVAL_KEY);
        int minutes = value != null ? Integer.valueOf(value) : LOCATION_REPORTING_INTERVAL_DEFAULT;
        return minutes * 60 * 1000;
    }

    /**
     * A stored value is seconds and is multiplied here, while the default bypasses the
     * multiplication because it is already in milliseconds.
     */
    public static int getGeotabElbMonitorInMillis() {
        String value = BehaviorHelper.sInstance.getString(GEOTAB_ELB_MONITOR_KEY);
        return value != null ?
                Integer.valueOf(value) * 1000 : GEOTAB_ELB_MONITOR_DEFAULT;
    }

    public static int getGeotabLoginTimeoutInMillis() {
        String value = BehaviorHelper.sInstance.getString(GEOTAB_LOGIN_TIMEOUT_KEY);
        return value != null ?
                Integer.valueOf(value) * 1000 : GEOTAB_LOGIN_TIMEOUT_IN_MILI_DEFAULT;
    }

    /**
     * Integer.valueOf throws on an empty or non-numeric stored value; only a missing key yields
     * the default.
     */
    public static int getGoodFocusThreshold() {
        String value = BehaviorHelper.sInstance.getString(GOOD_FOCUS_THRESHOLD_KEY);
        return value != null ? Integer.valueOf(value) : GOOD_FOCUS_THRESHOLD_DEFAULT;
    }

    public static int getBadFocusThreshold() {
        String value = BehaviorHelper.sInstance.getString(BAD_FOCUS_THRESHOLD_KEY);
        return value != null ? Integer.valueOf(value) : BAD_FOCUS_THRESHOLD_DEFAULT;
    }

    public static int getChangeDarkerValueBy() {
        String value = BehaviorHelper.sInstance.getString(CHANGE_DARKER_VALUE_BY_KEY);
        return value != null ? Integer.valueOf(value) : CHANGE_DARKER_VALUE_BY_DEFAULT;
    }

    public static int getDefaultDarkerValue() {
        String value = BehaviorHelper.sInstance.getString(DEFAULT_DARKER_VALUE_KEY);
        return value != null ? Integer.valueOf(value) : DEFAULT_DARKER_VALUE_DEFAULT;
    }

    public static int getMinDarkerValue() {
        String value = BehaviorHelper.sInstance.getString(MIN_DARKER_VALUE_KEY);
        return value != null ? Integer.valueOf(value) : MIN_DARKER_VALUE_DEFAULT;
    }

    public static int getMaxDarkerValue() {
        String value = BehaviorHelper.sInstance.getString(MAX_DARKER_VALUE_KEY);
        return value != null ? Integer.valueOf(value) : MAX_DARKER_VALUE_DEFAULT;
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case, so a stored "yes" or "1" turns
     * this off even though the default is true.
     */
    public static boolean useFocusThreshold() {
        String value = BehaviorHelper.sInstance.getString(USE_FOCUS_THRESHOLD_KEY);
        return value != null ? Boolean.valueOf(value) : USE_FOCUS_THRESHOLD_DEFAULT;
    }

    /**
     * Parsed with Double.valueOf, so fractions like "1.5" are allowed; the int default 1 widens to
     * 1.0.
     */
    public static double getPhotoSizeMP() {
        String value = BehaviorHelper.sInstance.getString(PHOTO_SIZE_MP_KEY);
        return value != null ? Double.valueOf(value) : PHOTO_SIZE_MP_DEFAULT;
    }

    public static float getPhotoJpegCompression() {
        String value = BehaviorHelper.sInstance.getString(PHOTO_JPEG_COMPRESSION_KEY);
        return value != null ? Float.valueOf(value) : PHOTO_JPEG_COMPRESSION_DEFAULT;
    }

    /**
     * Reads the disable-custom-camera key, so true here means the custom camera is turned off; the
     * default false keeps it in use.
     */
    public static boolean useExternalCamera() {
        String value = BehaviorHelper.sInstance.getString(ANDROID_DISABLE_CUSTOM_CAMERA_KEY);
        return value != null ? Boolean.valueOf(value) : ANDROID_DISABLE_CUSTOM_CAMERA_DEFAULT;
    }

    public static boolean isMotionSafeguardEnabled() {
        String value = BehaviorHelper.sInstance.getString(ENABLE_MOTION_SAFEGUARD_KEY);
        return value != null ? Boolean.valueOf(value) : ENABLE_MOTION_SAFEGUARD_DEFAULT;
    }

    public static int getMotionThreshold() {
        String value = BehaviorHelper.sInstance.getString(MOTION_THRESHOLD_MPH_KEY);
        return value != null ? Integer.valueOf(value) : MOTION_THRESHOLD_MPH_DEFAULT;
    }

    /**
     * Default 1800 seconds becomes 1,800,000 ms; a stored "600" gives 600000 ms.
     */
    public static int getMotionTimeoutMillis() {
        String value = BehaviorHelper.sInstance.getString(MOTION_TIMEOUT_SEC_KEY);
        final int seconds = value != null ? Integer.valueOf(value) : MOTION_TIMEOUT_SEC_DEFAULT;
        return seconds * 1000;
    }

    public static int getDefaultTruckStopMapRequestMiles() {
        String value = BehaviorHelper.sInstance.getString(DEFAULT_TRUCK_STOP_MAP_REQUEST_MILES_KEY);
        return value != null ?
                Integer.valueOf(value) : DEFAULT_TRUCK_STOP_MAP_REQUEST_MILES_DEFAULT;
    }

    public static int getDefaultTruckStopMapDisplayMiles() {
        String value = BehaviorHelper.sInstance.getString(DEFAULT_TRUCK_STOP_MAP_DISPLAY_MILES_KEY);
        return value != null ?
                Integer.valueOf(value) : DEFAULT_TRUCK_STOP_MAP_DISPLAY_MILES_DEFAULT;
    }

    /**
     * Falls back to an empty string rather than null, so callers can use the result without a null
     * check.
     */
    public static String getDefaultTODMarketingMessage() {
        String msg = BehaviorHelper.sInstance.getString(DEFAULT_TOD_MARKETING_MESSAGE_KEY);
        return StringUtils.isEmpty(msg) ? "" : msg;
    }

    /**
     * Unlike the null-checked getters above, this one also falls back when the stored URL is an
     * empty string, as judged by StringUtils.isEmpty.
     */
    public static String getWeatherUrl() {
        String url = BehaviorHelper.sInstance.getString(WEATHER_URL_KEY);
        return StringUtils.isEmpty(url) ? WEATHER_URL_DEFAULT : url;
    }

    public static String getForecastUrl() {
        String url = BehaviorHelper.sInstance.getString(FORECAST_URL_KEY);
        return StringUtils.isEmpty(url) ? FORECAST_URL_DEFAULT : url;
    }

    public static String getWeatherLocUrl() {
        String url = BehaviorHelper.sInstance.getString(WEATHER_LOC_URL_KEY);
        return StringUtils.isEmpty(url) ? WEATHER_LOC_URL_DEFAULT : url;
    }

    public static String getForecastNearCityUrl() {
        String url = BehaviorHelper.sInstance.getString(FORECAST_NEAR_CITY_KEY);
        return StringUtils.isEmpty(url) ? FORECAST_NEAR_CITY_DEFAULT : url;
    }

    /**
     * Returns null, not an empty string, when no password is configured, so callers must check for
     * null.
     */
    public static String getDemoModePassword() {
        String pw = BehaviorHelper.sInstance.getString(DEMO_MODE_PASSWORD_KEY);
        return StringUtils.isEmpty(pw) ? null : pw;
    }

    /**
     * The default is a template holding angle-bracket placeholders, which callers are expected to
     * replace before use.
     */
    public static String getGeoTabWebUrl() {
        String url = BehaviorHelper.sInstance.getString(GEOTAB_DRIVE_WEB_PATH_KEY);
        return StringUtils.isEmpty(url) ?
                GEOTAB_DRIVE_WEB_PATH_DEFAULT : url;
    }

    /**
     * Falls back on empty as well as null; a non-empty non-numeric value makes Long.parseLong
     * throw.
     */
    public static long getViolationsTimer() {
        String value = BehaviorHelper.sInstance.getString(VIOLATIONS_SERIVCE_TIMER_KEY);
        return StringUtils.isEmpty(value) ? VIOLATIONS_SERVICE_TIMER_DEFAULT :
                Long.parseLong(value);
    }

    public static String getViolationsServiceNotificationTitle() {
        String value = BehaviorHelper.sInstance.getString(VIOLATIONS_SERVICE_NOTIFICATION_TITLE_KEY);
        return value != null ? value : VIOLATIONS_SERVICE_NOTIFICATION_TITLE_DEFAULT;
    }

    /**
     * Returns false only when the list names fleetId, and true when either the list or fleetId is
     * empty.
     */
    public static boolean doesFleetHaveHOSLockScreen(String fleetId) {
        String fleets =
                BehaviorHelper.sInstance.getString(HOS_MOTION_LOCK_DISABLED_FLEETS_KEY);

        if (StringUtils.isEmpty(fleets) || StringUtils.isEmpty(fleetId)) {
            return true;
        }

        // Matching is by whole comma-separated entry, so a fleet counts as listed only when one
        // entry equals its id. For example, "23" does not match "1234,567".
        for (String listed : fleets.split(",")) {
            // Each list entry is trimmed but fleetId is not, so "12, 34" matches "34" while " 34"
            // never matches.
            if (listed.trim().equals(fleetId)) {
                return false;
            }
        }
        return true;
    }

    public static String getHOSKeepAlive() {
        String value = BehaviorHelper.sInstance.getString(HOS_SESSION_KEEP_ALIVE_KEY);
        return value != null ? value : HOS_SESSION_KEEP_ALIVE_VALUE;
    }

    /**
     * Only null selects the 300-second default; a stored empty string makes Long.parseLong throw.
     */
    public static long getHosMonitorCallbackIntervalInSeconds() {
        String value =
                BehaviorHelper.sInstance.getString(HOS_MONITOR_CALLBACK_INTERVAL_KEY);
        return value != null ? Long.parseLong(value) : HOS_MONITOR_CALLBACK_INTERVAL_DEFAULT;
    }

    /**
     * The one monitor that getString, putString and clear synchronize on, so each single
     * preference read or write is serialized.
     */
    private final Object lock = new Object();
    /**
     * Set once in the constructor to the private "tflo_behaviors" file, and used only under lock.
     */
    private SharedPreferences sharedPreferences = null;

    /**
     * Converts miles by multiplying by 1609 (about one mile in meters), both for the stored value
     * and for the default; the default 10 gives 16090. An empty or missing value selects the
     * default.
     */
    public static int getGeofenceActiveRadius() {
        String radius =
                BehaviorHelper.sInstance.getString(GEOFENCE_ACTIVE_RADIUS_KEY);
        return StringUtils.isEmpty(radius) ? (GEOFENCE_ACTIVE_RADIUS_DEFAULT * 1609) : Integer.parseInt(radius) * 1609;
    }

    /**
     * In seconds and returned unconverted; the default is 604800. TextUtils.isEmpty treats both
     * null and "" as missing.
     */
    public static int getGeofenceLocationRefreshTime() {
        String time =
                BehaviorHelper.sInstance.getString(GEOFENCE_REFRESH_LOCATION_TIME_KEY);
        return TextUtils.isEmpty(time) ? GEOFENCE_REFRESH_LOCATION_TIME_DEFAULT : Integer.parseInt(time);
    }

    /**
     * Parsed as a float, so "7.5" is allowed; the default is 600.0.
     */
    public static float getSearchLoadBlockTimeInSeconds() {
        String time =
                BehaviorHelper.sInstance.getString(SEARCH_LOAD_LOCK_TIME_IN_SECONDS_KEY);
        return TextUtils.isEmpty(time) ? SEARCH_LOAD_LOCK_TIME_IN_SECONDS_DEFAULT :
                Float.parseFloat(time);
    }

    /**
     * Returned as stored, without unit conversion; the default is 120, and an empty or null value
     * selects it.
     */
    public static int getLoadFenceInterval(){
        String interval = BehaviorHelper.sInstance.getString(LOAD_GEOFENCE_LOCATION_UPDATE_INTERVAL_KEY);
        return TextUtils.isEmpty(interval) ? LOAD_GEOFENCE_LOCATION_UPDATE_DEFAULT : Integer.parseInt(interval);
    }

    /**
     * Same as getLoadFenceInterval, but with its own key and a default of 180.
     */
    public static int getEventFenceInterval(){
        String interval = BehaviorHelper.sInstance.getString(EVENT_GEOFENCE_LOCATION_UPDATE_INTERVAL_KEY);
        return TextUtils.isEmpty(interval) ? EVENT_GEOFENCE_LOCATION_UPDATE_DEFAULT : Integer.parseInt(interval);
    }

    /**
     * The default is an inline literal rather than a constant, and it applies when the value is
     * null or empty.
     */
    public static String getPridatraEnvironment() {
        String env = BehaviorHelper.sInstance.getString(PRIDATRA_ENVIRONMENT_KEY);
        if(TextUtils.isEmpty(env)) {
            env = "https://pridatra-env.example/bus07/eventrepl/";
        }
        return env;
    }

    /**
     * Only null selects the default "115"; a stored empty string is returned as is.
     */
    public static String getPridatraResellerId() {
        String value = BehaviorHelper.sInstance.getString(PRIDATRA_RESELLER_KEY);
        return value != null ? value : PRIDATRA_RESELLER_DEFAULT;
    }

    /**
     * Returns whether the support chat feature is enabled for the white label flavor of the app.
     * Defaults to false.
     *
     * @see #getSupportChatEnabeldForAllFleets()
     *
     * @return a boolean for if the feature is enabled
     */
    public static boolean getSupportChatEnabledForFlavor() {
        // Uses a literal key rather than a named constant; any stored value other than "true" in
        // any letter case gives false.
        String value = BehaviorHelper.sInstance.getString("TFMPCalarkZendesk");
        return value == null ? false : Boolean.parseBoolean(value);
    }

    /**
     * Returns a boolean specifying the default value for the visibility of the Support Chat feature
     * for all fleets. Defaults to false
     *
     * @return a boolean for if the feature is enabled
     */
    public static boolean getSupportChatEnabeldForAllFleets(){
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
        // disables the feature.
        String value = BehaviorHelper.sInstance.getString(SUPPORT_CHAT_FLEET_KEY);
        return value == null ? false : Boolean.parseBoolean(value);
    }

    /**
     * Private so that init is the only way to create the instance.
     */
    private BehaviorHelper(Context context) {
        sharedPreferences = context.getSharedPreferences("tflo_behaviors", Context.MODE_PRIVATE);
    }


    /**
     * Returns null when the key is absent, which is the signal each getter uses to pick its
     * default.
     */
    private String getString(String key) {
        synchronized (lock) {
            return sharedPreferences.getString(key, null);
        }
    }

    /**
     * Uses commit, which writes synchronously and returns whether the write succeeded;
     * persistBehaviors ignores that result.
     */
    private boolean putString(String key, String value) {
        synchronized (lock) {
            return sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Removes every stored key in one synchronous commit, after which all getters return defaults.
     */
    private boolean clear() {
        synchronized (lock) {
            return sharedPreferences.edit().clear().commit();
        }
    }
}
