/*
 * Builds requests for a remote telematics API, posts them and returns the raw response string.
 * Each public method fills a RequestModel with a method name and a params map (typeName,
 * credentials, search or entity). It serializes the model with the shared Gson instance and hands
 * the JSON and the current server URL to GeoTabPost. Callers get an instance from getInstance and
 * set a session with setRequestSession before calling the methods that check for one. The server
 * URL in mApiServer is rebuilt whenever a session path or a path is set, and every date sent goes
 * through one UTC formatter.
 */
package com.vellaria.transflonowplus.eld.geotab.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.eld.geotab.api.methods.GeoTabPost;
import com.vellaria.transflonowplus.eld.geotab.model.DutyStatusLog;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.model.RequestModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Api for geotab methods
 */

public class GeotabApi {

    /**
     * Log tag for the request bodies written with Log.d further down.
     */
    private static final String TAG = GeotabApi.class.getSimpleName();

    /**
     * Endpoint template: buildApiUrl replaces the literal "<path>" token with a server path, so
     * the token has to stay in this string exactly as written, or the replace call changes nothing
     * and every request goes to the unreplaced template.
     */
    public static final String API_URL = "https://<path>/apiv1";
    /**
     * The keys below are the JSON field names put into params, search, entity and annotations
     * maps; Gson writes them verbatim, so changing a value changes the wire format of every
     * request that uses it.
     */
    public static final String API_PARAM_DATA = "data";
    public static final String API_PARAM_CALLS = "calls";
    public static final String API_PARAM_NAME = "name";
    public static final String API_PARAM_SEARCH = "search";
    public static final String API_PARAM_TYPE = "type";
    public static final String API_PARAM_STATUS = "status";
    public static final String API_PARAM_LOCATION = "location";
    public static final String API_PARAM_RESULTS_LIMIT = "resultsLimit";
    public static final String API_PARAM_STATUSES = "statuses";
    public static final String API_PARAM_CURRENT_STATE_DURATION = "currentStateDuration";
    public static final String API_PARAM_USER_SEARCH = "userSearch";
    public static final String API_PARAM_DEVICE_SEARCH = "deviceSearch";
    public static final String API_PARAM_FROM_DATE = "fromDate";
    public static final String API_PARAM_INCLUDE_BOUNDARY = "includeBoundaryLogs";
    public static final String API_PARAM_INCLUDE_OVERLAPPED_CHANGES = "includeOverlappedChanges";
    public static final String API_PARAM_IS_DRIVING = "isDriving";
    public static final String API_PARAM_DRIVER = "driver";
    public static final String API_PARAM_CREDENTIALS = "credentials";
    public static final String API_PARAM_RESULT = "result";
    public static final String API_PARAM_ERRORS = "errors";
    public static final String API_PARAM_ERROR = "error";
    public static final String API_PARAM_TYPE_NAME = "typeName";
    public static final String API_PARAM_DEVICE = "device";
    public static final String API_PARAM_INVALID_USER_EXCEPTION = "InvalidUserException";
    public static final String API_PARAM_CURRENT_SERVER = "ThisServer";
    public static final String API_PARAM_PATH = "path";
    public static final String API_PARAM_AVAILABILITY = "availabilities";
    public static final String API_PARAM_DIAGNOSTIC = "diagnostic";
    public static final String API_PARAM_ID = "id";
    public static final String API_PARAM_COMMENT = "comment";
    public static final String API_PARAM_ENTITY = "entity";
    public static final String API_ANNOTATIONS = "annotations";
    public static final String API_PARAM_DATABASE = "database";
    public static final String API_PARAM_SERIAL_NUMBER = "serialNumber";
    public static final String API_PARAM_LICENSE_PLATE = "licensePlate";
    public static final String API_PARAM_DATETIME = "dateTime";
    public static final String API_PARAM_X = "x";
    public static final String API_PARAM_Y = "y";
    public static final String API_PARAM_LONGITUDE = "longitude";
    public static final String API_PARAM_LATITUDE = "latitude";
    public static final String API_PARAM_SPEED = "speed";
    public static final String API_PARAM_USERNAME = "userName";
    public static final String API_PARAM_PASSWORD = "password";
    /**
     * Server path used when buildApiUrl gets a null or empty path, which includes every instance
     * made through getInstance.
     */
    public static final String API_DEFAULT_PATH = "telematics.example";
    public static final String API_VALUE_DIAGNOSTIC_ODOMETER_ADJUST = "DiagnosticOdometerAdjustmentId";

    /**
     * Values sent either as typeName, to pick the entity type, or as the request method name.
     */
    public static final String API_ENTITY_USER = "User";
    public static final String API_METHOD_GET = "Get";
    public static final String API_ENTITY_DRIVER_CHANGE = "DriverChange";
    public static final String API_ENTITY_STATUS_DATA = "StatusData";
    public static final String API_METHOD_ADD = "Add";
    public static final String API_METHOD_SET = "Set";
    public static final String API_ENTITY_DEVICE_STATUS_INFO = "DeviceStatusInfo";
    public static final String API_ENTITY_DEVICE = "Device";
    public static final String API_METHOD_MULTICALLS = "ExecuteMultiCall";
    public static final String API_ENTITY_DUTY_STATUS_AVAILABILITY = "DutyStatusAvailability";
    public static final String API_ENTITY_DUTY_STATUS_LOG = "DutyStatusLog";
    private static final String API_METHOD_SYSTEM_TIME = "GetSystemTimeUtc";
    public static final String API_METHOD_AUTHENTICATE = "Authenticate";
    public static final String API_ENTITY_DUTY_STATUS_VIOLATIONS = "DutyStatusViolation";


    /**
     * Full endpoint URL used by every request; it is written only by buildApiUrl.
     */
    private String mApiServer;
    private Gson mGson;
    /**
     * One formatter for every fromDate and dateTime value. It has millisecond precision and a
     * numeric offset, and it is fixed to UTC so the offset is always +0000. SimpleDateFormat keeps
     * mutable state, so one GeotabApi instance should not format from several threads at once.
     */
    private final SimpleDateFormat mDateInstance;
    /**
     * Default credentials object, serialized under the credentials key; it is null until
     * setRequestSession runs, and several methods test it before building a request.
     */
    private ELDSessionData mRequestSession;

    private RequestModel userViolationCall;

    /**
     * Private; getInstance passes two nulls, so a new instance starts with the default server and
     * no session.
     */
    private GeotabApi(String apiServer, ELDSessionData session) {
        mGson = new Gson();
        mRequestSession = session;
        buildApiUrl(apiServer);
        mDateInstance = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        mDateInstance.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * The session must be non-null because getPath is read at once. An empty path keeps whatever
     * server URL was set before rather than falling back to the default. It returns this so calls
     * can be chained.
     */
    public GeotabApi setRequestSession(ELDSessionData session) {
        mRequestSession = session;
        if (!TextUtils.isEmpty(mRequestSession.getPath()))
            buildApiUrl(mRequestSession.getPath());
        return this;
    }

    /**
     * Unlike setRequestSession, a null or empty path here resets the server to the default path.
     */
    public GeotabApi setRequestServerPath(String path) {
        buildApiUrl(path);
        return this;
    }

    /**
     * Asks the server for its UTC time with the stored session as credentials; it throws
     * JustThrowable before any network call when no session is set.
     */
    public String getSystemTime(Context context) throws JustThrowable {
        if (mRequestSession == null) throw new JustThrowable("Must have a session ID");
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_SYSTEM_TIME);
        requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Sends user name, password and database as plain params with no credentials object, so it
     * needs no session. It stores nothing from the reply, so a session for later calls has to be
     * set separately through setRequestSession.
     */
    public String authenticate(Context context, String username, String password, String database)
            throws JustThrowable {
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_AUTHENTICATE);
        requestModel.getParams().put(API_PARAM_PASSWORD, password);
        requestModel.getParams().put(API_PARAM_USERNAME, username);
        requestModel.getParams().put(API_PARAM_DATABASE, database);
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Looks up the User whose name equals the stored session's user name; search is the flat map
     * {name: userName}.
     */
    public String getUser(Context context) throws JustThrowable {
        if (mRequestSession == null) throw new JustThrowable("You should call authenticateUser first");
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_USER);
        requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        Map<String, String> search = new HashMap<>();
        search.put(API_PARAM_NAME, mRequestSession.getUserName());
        requestModel.getParams().put(API_PARAM_SEARCH, search);
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Fetches DriverChange records for one driver. A given session replaces the stored one only as
     * credentials, and the stored session must still be non-null to pass the first check.
     */
    public String getDriverStatusChanges(Context context, @NonNull String driverId,
                                         @Nullable ELDSessionData session) throws JustThrowable {
        if (mRequestSession == null) throw new JustThrowable("You should call authenticateUser first");
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DRIVER_CHANGE);
        if (session != null)
            requestModel.getParams().put(API_PARAM_CREDENTIALS, session);
        else requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        Map<String, String> userSearch = new HashMap<>();
        userSearch.put(API_PARAM_ID, driverId);
        Map<String, Object> search = new HashMap<>();
        search.put(API_PARAM_USER_SEARCH, userSearch);
        // fromDate is the current instant in UTC. includeOverlappedChanges is sent as a JSON
        // boolean, while includeBoundaryLogs in the duty log methods is sent as the string "true".
        Calendar calendar = Calendar.getInstance();
        Date setDate = calendar.getTime();
        search.put(API_PARAM_FROM_DATE, mDateInstance.format(setDate));
        search.put(API_PARAM_INCLUDE_OVERLAPPED_CHANGES, true);
        requestModel.getParams().put(API_PARAM_SEARCH, search);
        Log.d(TAG, "driverStatusChange json = " + mGson.toJson(search));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Adds one StatusData record on a device for the odometer adjustment diagnostic. It carries
     * odometerValue as data and an annotation that names the driver.
     */
    public String addOdometerReading(Context context, @NonNull String deviceId, double odometerValue,
                                    String driverId, @NonNull String atDateTime, @Nullable ELDSessionData session) throws JustThrowable {
        if (mRequestSession == null) throw new JustThrowable("You should call authenticateUser first");
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_ADD);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_STATUS_DATA);
        if (session != null)
            requestModel.getParams().put(API_PARAM_CREDENTIALS, session);
        else requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        // get previous time by seconds
        try {
            // Moves the timestamp one second earlier, so 10:00:00 becomes 09:59:59, and the same
            // shifted value goes into both the entity and the annotation. If parsing throws, the
            // exception is only printed and the unchanged string is sent, so the request still
            // goes out.
            atDateTime = TimeUtils.getDateTimeFromString(atDateTime).minusSeconds(1).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> device = new HashMap<>();
        device.put(API_PARAM_ID, deviceId);
        Map<String, String> diagnostic = new HashMap<>();
        diagnostic.put(API_PARAM_ID, API_VALUE_DIAGNOSTIC_ODOMETER_ADJUST);
        // Entity shape: data, dateTime, device {id}, diagnostic {id}, annotations {comment,
        // dateTime, driver {id}}; annotations is a single object here, whereas setLocationToLog
        // sends a list.
        Map<String, Object> entity = new HashMap<>();
        entity.put(API_PARAM_DATA, odometerValue);
        entity.put(API_PARAM_DATETIME, atDateTime);
        entity.put(API_PARAM_DEVICE, device);
        entity.put(API_PARAM_DIAGNOSTIC, diagnostic);
        Map<String, Object> annotations = new HashMap<>();
        annotations.put(API_PARAM_COMMENT, "ELB Odometer");
        annotations.put(API_PARAM_DATETIME, atDateTime);
        Map<String, Object> driver = new HashMap<>();
        driver.put(API_PARAM_ID, driverId);
        annotations.put(API_PARAM_DRIVER, driver);
        entity.put(API_ANNOTATIONS, annotations);
        requestModel.getParams().put(API_PARAM_ENTITY, entity);
        Log.d(TAG, "addOdometerReading json = " + mGson.toJson(entity));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Updates an existing DutyStatusLog, picked by logId, with a location and an annotation whose
     * comment embeds the coordinates, e.g. latitude 45.5 and longitude -73.6 give "ELB Location
     * (45.5, -73.6)".
     */
    public String setLocationToLog(Context context, @NonNull String latitude, @NonNull String longitude,
                                   @NonNull String logId, @NonNull String logDateTime,
                                   @Nullable ELDSessionData session) throws JustThrowable {
        if (mRequestSession == null) throw new JustThrowable("You should call authenticateUser first");
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_SET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_LOG);
        if (session != null)
            requestModel.getParams().put(API_PARAM_CREDENTIALS, session);
        else requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        Map<String, Object> entity = new HashMap<>();
        Map<String, Object> annotations = new HashMap<>();
        annotations.put(API_PARAM_COMMENT, "ELB Location" + " (" + latitude + ", " + longitude + ")");
        annotations.put(API_PARAM_DATETIME, logDateTime);
        Map<String, Object> driver = new HashMap<>();
        // The annotation's driver id comes from the stored session, even when a different session
        // is passed in for credentials.
        driver.put(API_PARAM_ID, mRequestSession.getDriverId());
        annotations.put(API_PARAM_DRIVER, driver);
        // Arrays.asList gives a one-element list, so annotations is serialized as a JSON array.
        entity.put(API_ANNOTATIONS, Arrays.asList(annotations));
        entity.put(API_PARAM_ID, logId);
        Map<String, String> location = new HashMap<>();
        // x carries the longitude and y the latitude; both stay strings exactly as passed in.
        location.put(API_PARAM_X, longitude);
        location.put(API_PARAM_Y, latitude);
        // The point is nested twice, which produces location: {location: {x, y}} on the entity.
        Map<String, Object> locationMap = new HashMap<>();
        locationMap.put(API_PARAM_LOCATION, location);
        entity.put(API_PARAM_LOCATION, locationMap);
        requestModel.getParams().put(API_PARAM_ENTITY, entity);
        Log.d(TAG, "setLocationToLog json = " + mGson.toJson(entity));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Queries DriverChange records by device instead of by user, with the stored session as
     * credentials.
     */
    public String getDeviceStatusChanges(Context context, @NonNull String deviceId) throws JustThrowable {
        if (mRequestSession == null) throw new JustThrowable("You should call authenticateUser first");
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DRIVER_CHANGE);
        requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        Map<String, String> device = new HashMap<>();
        device.put(API_PARAM_ID, deviceId);
        Map<String, Object> search = new HashMap<>();
        search.put(API_PARAM_DEVICE_SEARCH, device);
        // fromDate is taken from the stored session's own timestamp rather than from the clock.
        search.put(API_PARAM_FROM_DATE, mDateInstance.format(mRequestSession.getTimestamp()));
        requestModel.getParams().put(API_PARAM_SEARCH, search);
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Requests DutyStatusLog entries whose status is Login for one driver, with boundary logs
     * included.
     */
    public String getLoginDutyStatus(Context context, String driverId,
                                     @Nullable ELDSessionData session) throws JustThrowable {
        if (mRequestSession == null) throw new JustThrowable("You should call authenticateUser first");
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_LOG);
        if (session != null)
            requestModel.getParams().put(API_PARAM_CREDENTIALS, session);
        else requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        Map<String, String> userSearch = new HashMap<>();
        userSearch.put(API_PARAM_ID, driverId);
        Map<String, Object> search = new HashMap<>();
        search.put(API_PARAM_USER_SEARCH, userSearch);
        // fromDate is one calendar day after now in the local calendar, then formatted in UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        Date setDate = calendar.getTime();
        search.put(API_PARAM_FROM_DATE, mDateInstance.format(setDate));
        search.put(API_PARAM_INCLUDE_BOUNDARY, "true");
        search.put(API_PARAM_STATUSES, Collections.singletonList("Login"));
        requestModel.getParams().put(API_PARAM_SEARCH, search);
        Log.d(TAG, "login status json = " + mGson.toJson(search));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Uses the same search shape as getLoginDutyStatus, but filters on the seven duty statuses
     * listed below instead of Login.
     */
    public String getLastDutyStatus(Context context, String driverId, @Nullable ELDSessionData session) throws JustThrowable {
        if (mRequestSession == null) throw new JustThrowable("You should call authenticateUser first");
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_LOG);
        if (session != null)
            requestModel.getParams().put(API_PARAM_CREDENTIALS, session);
        else requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        Map<String, String> userSearch = new HashMap<>();
        userSearch.put(API_PARAM_ID, driverId);
        Map<String, Object> search = new HashMap<>();
        search.put(API_PARAM_USER_SEARCH, userSearch);
        Date setDate;
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits in an int before it is added to
        // the long. Unlike Calendar.add in getLoginDutyStatus, fixed milliseconds ignore
        // daylight-saving shifts, so on those days the two methods' fromDate can differ by an
        // hour.
        setDate = new Date(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
        search.put(API_PARAM_FROM_DATE, mDateInstance.format(setDate));
        search.put(API_PARAM_INCLUDE_BOUNDARY, "true");
        search.put(API_PARAM_STATUSES, Arrays.asList("ON", "OFF", "D", "SB", "PC", "YM", "WT"));
        requestModel.getParams().put(API_PARAM_SEARCH, search);
        Log.d(TAG, "prev status json = " + mGson.toJson(search));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Stamps statusLog in place with the formatted timestamp and then posts it as a new
     * DutyStatusLog, so the caller's object keeps that dateTime afterwards; credentials always
     * come from the stored session.
     */
    public String sendDriverDutyLog(Context context, @NonNull DutyStatusLog statusLog, Date timestamp) throws JustThrowable {
        RequestModel requestModel = new RequestModel();
        statusLog.setDateTime(mDateInstance.format(timestamp));
        requestModel.setMethod(API_METHOD_ADD);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_LOG);
        requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        requestModel.getParams().put(API_PARAM_ENTITY, statusLog);
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Reads the status info of one device, with resultsLimit 1 and the device id nested under
     * deviceSearch, using the stored session as credentials.
     */
    public String getDeviceStatusInfo(Context context, @NonNull String deviceId) throws JustThrowable {
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DEVICE_STATUS_INFO);
        requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        requestModel.getParams().put(API_PARAM_RESULTS_LIMIT, 1);
        Map<String, String> device = new HashMap<>();
        device.put(API_PARAM_ID, deviceId);
        Map<String, Object> search = new HashMap<>();
        search.put(API_PARAM_DEVICE_SEARCH, device);
        requestModel.getParams().put(API_PARAM_SEARCH, search);
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Unlike getDeviceStatusInfo, the search here is the flat {id} map with no deviceSearch
     * wrapper; the session argument, when present, overrides the stored one.
     */
    public String getDevice(Context context, @NonNull String deviceId, @Nullable ELDSessionData session) throws JustThrowable {
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DEVICE);
        if (session != null)
            requestModel.getParams().put(API_PARAM_CREDENTIALS, session);
        else requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        requestModel.getParams().put(API_PARAM_RESULTS_LIMIT, 1);
        Map<String, String> device = new HashMap<>();
        device.put(API_PARAM_ID, deviceId);
        requestModel.getParams().put(API_PARAM_SEARCH, device);
        Log.d(TAG, "Device json = " + mGson.toJson(device));
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Bundles two Get calls, availability then violations, into one ExecuteMultiCall request.
     * Credentials are set only on the outer request, and the inner RequestModels carry none.
     */
    public String getUserStatusAvailability(Context context, @NonNull String driverId,
                                            @Nullable ELDSessionData session) throws JustThrowable {
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_MULTICALLS);
        List<RequestModel> multiCall = new ArrayList<>();
        multiCall.add(getUserAvailabilityCall(driverId));
        multiCall.add(getUserViolationCall(driverId));
        if (session != null)
            requestModel.getParams().put(API_PARAM_CREDENTIALS, session);
        else requestModel.getParams().put(API_PARAM_CREDENTIALS, mRequestSession);
        requestModel.getParams().put(API_PARAM_CALLS, multiCall);
        GeoTabPost post = new GeoTabPost(mApiServer, mGson.toJson(requestModel));
        return post.perform(context);
    }

    /**
     * Replaces the token in API_URL with the given path, so a path such as srv1 becomes the host
     * in front of /apiv1. A null or empty path uses API_DEFAULT_PATH.
     */
    private void buildApiUrl(String companyUrl) {
        if (TextUtils.isEmpty(companyUrl)) mApiServer = API_URL.replace("<path>", API_DEFAULT_PATH);
        else mApiServer = API_URL.replace("<path>", companyUrl);
    }

    /**
     * Returns a new, unconfigured instance on every call, not a shared one, so a session set on
     * one instance is not seen by another.
     */
    public static GeotabApi getInstance() {
        return new GeotabApi(null, null);
    }

    /**
     * Builds the DutyStatusAvailability sub-call for one driver, with no credentials and no date
     * filter; getUserStatusAvailability supplies the credentials.
     */
    private RequestModel getUserAvailabilityCall(String driverId) {
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_AVAILABILITY);
        Map<String, String> userSearch = new HashMap<>();
        userSearch.put(API_PARAM_ID, driverId);
        Map<String, Object> search = new HashMap<>();
        search.put(API_PARAM_USER_SEARCH, userSearch);
        requestModel.getParams().put(API_PARAM_SEARCH, search);
        return requestModel;
    }

    /**
     * Builds the DutyStatusViolation sub-call. fromDate is five calendar days before now in the
     * local calendar and is then formatted in UTC.
     */
    private RequestModel getUserViolationCall(String driverId) {
        RequestModel requestModel = new RequestModel();
        requestModel.setMethod(API_METHOD_GET);
        requestModel.getParams().put(API_PARAM_TYPE_NAME, API_ENTITY_DUTY_STATUS_VIOLATIONS);
        Map<String, String> userSearch = new HashMap<>();
        userSearch.put(API_PARAM_ID, driverId);
        Map<String, Object> search = new HashMap<>();
        search.put(API_PARAM_USER_SEARCH, userSearch);
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DATE, -5);
        search.put(API_PARAM_FROM_DATE, mDateInstance.format(instance.getTime()));
        requestModel.getParams().put(API_PARAM_SEARCH, search);
        return requestModel;
    }

}
