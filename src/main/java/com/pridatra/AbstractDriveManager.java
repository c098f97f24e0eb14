package com.pridatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pridatra.entities.CredentialEntity;
import com.pridatra.entities.EntityInfo;
import com.pridatra.internal.EventQueue;
import com.pridatra.internal.JDrive;
import com.pridatra.internal.Log;
import com.pridatra.model.GetDataCallback;
import com.pridatra.model.Location;
import com.pridatra.model.Response;
import com.pridatra.providers.ExceptionReceiver;
import com.pridatra.providers.HosProvider;
import com.pridatra.providers.NetworkProvider;
import com.pridatra.providers.PropertyChangedObserver;
import com.pridatra.providers.UiProvider;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * This class is the responsible for driving the Drive.SDK.
 * It creates the worker thread to feed the Drive.SDK internal event loop and provides input data like GPS locations and
 * receives and handles the returned data like display messages.
 *
 * <ul>
 * <li>If a path passed to the constructor is <b>null</b> or <b>empty</b>,
 * the default path supplied by the concrete subclass is used.</li>
 * <li>The {@link #setUiProvider(UiProvider)} method can be used to provide a custom instance of the {@link UiProvider}
 * abstract class to be used to display the Drive.SDK screens. By default, the instance returned by
 * {@link #createDefaultUiProvider()} is used. You can check the {@link UiProvider} abstract class for the methods
 * that need to be implemented.</li>
 * <li>The {@link #setNetworkProvider(NetworkProvider)} method can be used to provide a custom instance of the {@link NetworkProvider}
 * abstract class to be used to perform HTTP requests. You can check {@link NetworkProvider} abstract class for the methods
 * that need to be implemented.</li>
 * </ul>
 *
 * Additionally, an application using this framework needs to (<b>at least</b>) perform the following steps:
 * <ol>
 * <li>Call {@link #start(EntityInfo)} to log in and start driving; when the native GPS is disabled use
 * {@link #setLocation(Location)} to provide the GPS coordinates</li>
 * <li>Call {@link #stop()} when the driving process needs to stop.</li>
 * </ol>
 */

public abstract class AbstractDriveManager {
    private String apiUrl;

    private String configFilesPath;
    private String logFilesPath;
    private String resourcesPath;
    public String dynamicResourcesPath;
    private boolean closed = false;

    private final Context context;
    private final LocalBroadcastManager localBroadcastManager;

    protected LocationProvider locationProvider;
    protected NetworkProvider networkProvider;
    private LocationProvider.LocationListener locationListener;

    protected UiProvider uiProvider;
    private UiEventHandler uiEventHandler;
    private DataResponseEventHandler dataResponseEventHandler;

    private WorkerThread workerThread;
    private ArrayList<EventHandler> handlers = new ArrayList<>();

    private DebugEventHandler debugEventHandler;


    private HosEventHandler hosEventHandler;

    protected HosProvider hosProvider;
    private ReplicatorEventHandler replicatorEventHandler;


    private DriveExceptionHandler exceptionHandler = null;
    private PropertyChangedObserver propertyChangedObserver = null;

    private UDPClient udpClient = null;

    private HashMap<String, ArrayList<GetDataCallback>> dataResponseCallbacks = new HashMap<String, ArrayList<GetDataCallback>>();

    // tag for drive manager logging
    private static final String TAG = "Drive.MGR";

    protected AbstractDriveManager(String apiUrl, String configFilesPath, String logFilesPath,
                                   String resourcesPath, String dynamicResourcesPath, Context context)
    {

        this.apiUrl = apiUrl;

        this.configFilesPath = configFilesPath;
        this.logFilesPath = logFilesPath;
        this.resourcesPath = resourcesPath;
        this.dynamicResourcesPath = dynamicResourcesPath;

        this.context = context;

        this.localBroadcastManager = LocalBroadcastManager.getInstance(this.context);
        // The same receiver is registered under two filters. onReceive tells them apart by action,
        // and the single unregisterReceiver in close() removes both. Field initializers run before
        // this body, so uiBroadcastReceiver is already non-null here.
        this.localBroadcastManager.registerReceiver(this.uiBroadcastReceiver, new IntentFilter(AbstractDriveManager.UI_UPDATE_INTENT));
        this.localBroadcastManager.registerReceiver(this.uiBroadcastReceiver, new IntentFilter(AbstractDriveManager.REQUEST_UI_UPDATE_INTENT));
    }

    //region Options
    public String getOption(String option) {
        assertNotClosed();

        String result;
        switch (option) {
            case "lang":
                result = JDrive.instance().getStringOption(option);
                break;
            case "disableNativeGps":
                //always return a string "true"/"false", not a mix of "true", "1" or "0"
                boolean disableNativeGps = JDrive.instance().getBoolOption(option);
                result = Boolean.valueOf(disableNativeGps).toString();
                break;
            case "gpxFilePath":
                String gpxFilePath = JDrive.instance().getStringOption(option);
                result = gpxFilePath;
                break;
            case "audible":
                String audible = JDrive.instance().getStringOption(option);
                result = audible;
                break;
            default:
                result = JDrive.instance().getStringOption(option);
                break;
        }
        return result;
    }

    /**
     * Set Drive Preferences
     * Available options:
     * <ul>
     *  <li><b>debugEvents</b>: Specify IP:port (e.g. debugEvents=127.0.0.1:8888) to send client events via UDP to that IP:port, set debugEvents to null to stop sending.</li>
     *  <li><b>disableNativeGps</b>, default: false, An application can then send GPS points via the {@link #setLocation(Location)} method.</li>
     *  <li><b>gpxFilePath</b>, default: unavailable, A GPX file can be played. The points are read from the GPX file and sent to Drive.SDK as if they were arriving from the device GPS. This can be used during debugging, and also during simulations, showing the driver driving on specific streets.</li>
     *  <li><b>wifiCost</b>, Sets the weight given to Wifi relative to IR data collection. Valid values are between 0 and 100.</li>
     *  <li><b>audible</b>, default, <b>TONE</b>, Possible values: VOICE, TONE and NONE. Using this option you can enable or disabled audible data.</li>
     * </ul>
     * Any other option is stored as a string.
     * @param name Option name
     * @param value Option value
     */
    public void setOption(String name, String value) {
        assertNotClosed();

        switch (name) {
            case "lang":
                String language = value != null ? value : "";
                JDrive.instance().setStringOption(name, language);
                break;
            case "disableNativeGps":
                // Only the literal strings "true" and "false" are accepted; anything else,
                // including null, is silently ignored. The provider is recomputed only when the
                // value actually changes.
                if ("true".equals(value) || "false".equals(value)) {
                    boolean disableNativeGps = Boolean.valueOf(value);
                    boolean oldDisableNativeGps = JDrive.instance().getBoolOption(name);
                    if (disableNativeGps != oldDisableNativeGps) {
                        JDrive.instance().setBoolOption(name, disableNativeGps);
                        setLocationProvider(computeLocationProvider());
                    }
                }
                break;
            case "gpxFilePath":
                // Null is stored as "", which computeLocationProvider treats as no GPX file,
                // falling back to native GPS.
                String gpxFilePath = value != null ? value : "";
                String oldGpxFilePath = JDrive.instance().getStringOption(name);
                if (!gpxFilePath.equals(oldGpxFilePath)) {
                    JDrive.instance().setStringOption(name, gpxFilePath);
                    setLocationProvider(computeLocationProvider());
                }
                break;
            case "audible":
                if ("TONE".equals(value) || "VOICE".equals(value) || "NONE".equals(value)) {
                    JDrive.instance().setStringOption(name, value);
                }
                break;
            case "wifiCost":
                // Integer.parseInt throws NumberFormatException for null or non-numeric text.
                // Numbers outside 0..100 are silently ignored.
                int wifiCost = Integer.parseInt(value);
                if (wifiCost >= 0 && wifiCost <= 100) {
                    JDrive.instance().setIntOption(name, wifiCost);
                }
                break;
            case "debugEvents":
                // The old sink is always removed first, so at most one UDP target exists. Null
                // only stops sending.
                RemoveDebugEventHandler();
                if (value != null) {
                    AddDebugEventHandler(value);
                }
                break;
            default:
                JDrive.instance().setStringOption(name, value != null ? value : "");
                break;
        }
    }

    public void setAudibleType(UiProvider.AUDIBLE_TYPE type){
        // Takes the enum constant's string form directly, without the TONE/VOICE/NONE check that
        // setOption applies.
        JDrive.instance().setStringOption("audible", type.toString());
    }

    public void enableTTS(boolean value){
        JDrive.instance().setBoolOption("tts", value);
    }

    private void AddDebugEventHandler(String address) {
        if (address != null) {
            try {
                String[] parts = address.split(":");
                udpClient = new UDPClient(parts[0], Integer.parseInt(parts[1]));

                // add event handler, it will actually send the event over UDP
                debugEventHandler = new DebugEventHandler(udpClient);
                handlers.add(debugEventHandler);
            } catch (SocketException | UnknownHostException e) {
                Log.debug("DebugEventHandler" , "Failed to open socket: " + e.toString());
            }
        }
    }

    private void RemoveDebugEventHandler() {
        if(debugEventHandler != null) {
            // removing the handler won't actually dispose the socket..
            handlers.remove(debugEventHandler);
            debugEventHandler = null;
        }

        // ..so we dispose the socket the old fashion way
        if(udpClient!=null){
            udpClient.close();
            udpClient = null;
        }
    }
    //endregion

    //region Providers
    /**
     * @return an instance to the current location provider implementation
     */
    private LocationProvider getLocationProvider(){
        return locationProvider;
    }

    /**
     * Assigns a new location provider implementation to the DriveManager. If the provided argument is
     * null, the drive manager will wait for clients to call the method {@link #setLocation}.
     * @param locationProvider - an object implementing the {@link LocationProvider} class
     */
    private void setLocationProvider(LocationProvider locationProvider){
        // Providers are compared by identity, so only a different instance triggers the swap. The
        // old provider is stopped only while running and is always detached from the listener. The
        // new one gets the listener and starts only if the manager is already started.
        assertNotClosed();
        if (locationProvider != this.locationProvider)
        {
            if (this.locationProvider != null){
                if (this.isStarted()){
                    this.locationProvider.stop();
                }
                this.locationProvider.setListener(null);
            }
            this.locationProvider = locationProvider;
            if (this.locationProvider != null){
                this.locationProvider.setListener(locationListener);
                if (this.isStarted()){
                    this.locationProvider.start();
                }
            }
        }
    }

    /**
     * @return The active network provider implementation
     */
    public NetworkProvider getNetworkProvider() {
        return networkProvider;
    }

    /** Assigns a network provider implementation to the DriveManager. Implementations
     * of the {@link NetworkProvider} class can use different libraries to perform network operations depending
     * on the application requirements. If the provided argument is null, the provider returned by
     * {@link #createDefaultNetworkProvider()} is assigned.
     * @param provider - an object implementing the {@link NetworkProvider} class
     **/
    public void setNetworkProvider(NetworkProvider provider) {
        assertNotClosed();
        // Forwards to replicatorEventHandler, so this may only be called after
        // initializeEventHandlers(). Null falls back to the subclass default.
        this.networkProvider = provider != null ? provider : createDefaultNetworkProvider();
        replicatorEventHandler.setNetworkProvider(this.networkProvider);
    }

    /**
     * @return the active UI provider implementation.
     */
    public UiProvider getUiProvider() {
        return uiProvider;
    }

    /**
     * Assigns a UI provider implementation to the DriveManager. Implementations
     * of the {@link UiProvider} class provide directives to the DriveManager about
     * how to display the different user interface screens of the SDK. If the provided
     * argument is null, the provider returned by {@link #createDefaultUiProvider()} is assigned.
     * @param provider - an object implementing the {@link UiProvider} class
     */
    public void setUiProvider(UiProvider provider) {
        assertNotClosed();
        // Forwards to uiEventHandler, which initializeEventHandlers() must already have created.
        // Null falls back to the subclass default.
        this.uiProvider = provider != null ? provider : createDefaultUiProvider();
        uiEventHandler.setUiProvider(this.uiProvider);
    }

    /**
     * @return the active HOS provider implementation.
     */
    public HosProvider getHosProvider() {
        return hosProvider;
    }

    /**
     * Assigns a {@link HosProvider} implementation to the DriveManager. The HosProvider
     * class will call the appropriate methods to read HOS data from the device.
     * @param provider - an object implementing the {@link HosProvider} class
     */
    public void setHosProvider(HosProvider provider) {
        assertNotClosed();
        this.hosProvider = provider;
        // Null is stored as is; HOS events are then consumed without being passed on.
        this.hosEventHandler.setProvider(provider);
    }

    public void setExceptionReceiver(ExceptionReceiver receiver) {
        // Only switches between having a receiver and none. Passing a different non-null receiver
        // while one is set keeps the old one; pass null first to replace it.
        if (receiver == null && this.exceptionHandler != null) {
            this.exceptionHandler.stop();
            this.exceptionHandler = null;
        } else if (receiver != null && this.exceptionHandler == null) {
            this.exceptionHandler = new DriveExceptionHandler();
            this.exceptionHandler.setReceiver(receiver);
        }
    }
    //endregion

    //region Event handlers

    @Nullable
    protected String propertyChanged(String name, String value) {
        if (propertyChangedObserver != null) {
            propertyChangedObserver.PropertyChanged(name, value);
        }
        // Always returns null back to the native caller.
        return null;
    }

    public void setPropertyChangedObserver(PropertyChangedObserver observer) {
        this.propertyChangedObserver = observer;
        // The descriptor must match propertyChanged: two String arguments and a String return.
        JDrive.instance().bindExternalFunction("pchg", "com/pridatra/DriveManager", "propertyChanged", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", this);
    }

    public void getData(final String dataType, GetDataCallback callback){
        assertNotClosed();
        try {
            JSONObject requestEvent = new JSONObject();
            requestEvent.put("eventType", "data-request");
            requestEvent.put("dataType", dataType);

            // Callbacks are grouped by dataType and registered before the request is emitted, so
            // they exist by the time the response is handled. A JSONException from put leaves no
            // callback and sends no request. The map is locked because the worker thread hands out
            // the responses.
            synchronized (this.dataResponseCallbacks) {
                ArrayList<GetDataCallback> callbacks = this.dataResponseCallbacks.get(dataType);
                if (callbacks == null) {
                    callbacks = new ArrayList<GetDataCallback>();
                    this.dataResponseCallbacks.put(dataType, callbacks);
                }
                callbacks.add(callback);
            }


            JDrive.instance().emit(requestEvent.toString());
        }
        catch (org.json.JSONException ex) {
        }
    }
    //endregion

    //region Screens
    /**
     * Perform a programmatic navigation action to display one of
     * the Drive SDK screens.
     *
     * @param screenName The name of the screen to display
     * @param frameName The name of the frame to display
     */
    public void showScreen(String screenName, String frameName) {
        assertNotClosed();
        try {
            JSONObject requestEvent = new JSONObject();
            requestEvent.put("eventType", "showScreen");
            requestEvent.put("screenName", screenName);
            requestEvent.put("frameName", frameName);

            JDrive.instance().emit(requestEvent.toString());
        }
        catch (org.json.JSONException ex) {
        }
    }
    //endregion

    //region Start the DriveManager
    /** Starts the DriveManager.
     * This method should be called when the DriveManager has already been updated with
     * the options for the current driver and the driving process should start. This
     * method triggers the login of the driver based on the properties of the
     * parsed entity information.
     * @param entityInfoJson String containing a JSON string representing a single {@link EntityInfo} object
     * @throws Exception Thrown if the JSON information for the EntityInfo provided is invalid.
     */
    public void start(String entityInfoJson) throws Exception {
        assertNotClosed();
        // Throws if the text is not a valid EntityInfo JSON object.
        EntityInfo entityInfo = EntityInfo.parse(entityInfoJson);
        this.start(entityInfo);
    }


    /** Starts the DriveManager.
     * This method should be called when the DriveManager has already been updated with
     * the options for the current driver and the driving process should start. This
     * method triggers the login of the driver based on the properties of the
     * entityInfo argument.
     * @param entityInfo Details of the entity to login
     * @throws Exception Thrown if the JSON information for the EntityInfo provided is invalid.
     */
    public void start(EntityInfo entityInfo) throws Exception {
        assertNotClosed();
        Log.info(TAG, "DriveManager.Start");
        // Login comes first, so a failed login throws before the worker thread or the location
        // provider starts.
        this.login(entityInfo);
        this.startDriving();
    }
    //endregion

    //region Stop the DriveManager
    /** Stops the DriveManager.<br/>
     * This method stops the DriveManager. It can be used to temporarily stop the application
     * or any other time when the driving process needs to stop. It does not logout the driver.
     * The call to this method should include a later call to {@link #start(String)} to resume the driving process.
     */
    public void stop() {

        // Does not log out; a later start() resumes with a fresh worker thread.
        assertNotClosed();

        Log.info(TAG, "DriveManager.Stop");

        /** Stops the DriveManager */
        stopDriving();
    }

    /**
     * Returns a boolean indicating if the DriveManager is not closed and
     * its worker thread is active.
     */
    public boolean isStarted() {
        // Turns false as soon as terminate() or close() runs, even while the thread is still
        // finishing.
        return this.closed == false && this.workerThread != null && this.workerThread.isActive();
    }    

    public boolean isReady() {
        return isStarted() && JDrive.instance().isReady();
    }
    //endregion   

    //region Location methods
    /** Sends a GPS point to Drive.SDK.
     * This method should be called every time a new GPS point is available.
     * The information provided is then sent to the internal event loop to perform the
     * required operations with the new GPS point.
     * @param loc - A {@link Location} object.
     */
    public void setLocation(Location loc) {
        // Catches the closed-state exception too, so unlike the other public methods this one logs
        // instead of throwing after close(). A null location is logged the same way.
        try{
            assertNotClosed();
            JDrive.instance().gps(loc.getLatitude(),
                    loc.getLongitude(), loc.getBearing(), loc.getAccuracy(),
                    loc.getSpeed(), (float) 0, 1);
        }
        catch(RuntimeException ex){
            android.util.Log.e("Drive.MGR","setLocation: " + ex.getMessage());
        }
    }
    //endregion

    //region Close DriveManager
    public void close() {

        // Safe to call more than once, since finalize() calls it as well.
        if (this.closed) {
            return;
        }

        try {
            Log.info(TAG, "Closing Drive Manager");

            this.stopDriving();

            // close the drive manager
            this.closed = true;

            if (this.workerThread != null) {
                Log.info(TAG, "Waiting for worker thread to stop");
                this.workerThread.join();
                Log.info(TAG, "Worker thread stopped");
                this.workerThread = null;
            }
        } catch (InterruptedException ex) {
            Log.debug(TAG, ex.getMessage());
        } finally {
            // Runs even if the join was interrupted, so the native side always shuts down and the
            // receiver registered under both filters is removed.
            JDrive.instance().shutdown();

            this.localBroadcastManager.unregisterReceiver(this.uiBroadcastReceiver);
        }
    }
    //endregion

    //region Override base class methods
    @Override
    protected void finalize() throws Throwable {
        this.close();
    }
    //endregion

    //region Helper methods
    private void assertNotClosed() {
        if (this.closed) {
            throw new RuntimeException("This operation cannot be performed because the drive manager instance has already been closed.");
        }
    }
    //endregion

    //region Initialize the DriveManager

    protected void initialize() {

        // set the path variables
        this.initializePaths();

        // initialize Drive.SDK using the JDrive instance
        JDrive.instance().initialize(this.configFilesPath, this.logFilesPath, this.resourcesPath, this.dynamicResourcesPath);

        // set the driver manager version
        this.setVersion();

        // initialize default options
        this.initializeOptions();

        // create event handlers
        this.initializeEventHandlers();

        // create the location listener
        this.initializeLocationListener();

        // initialize the location provider, network provider and ui provider
        this.initializeProviders();

        // DriveManager initialized
        Log.info(TAG, "DriveManager initialized");
    }

    //region Initialization methods
    private void initializePaths() {

        // initialize the configuration files path
        if (this.configFilesPath == null || this.configFilesPath.length() == 0) {
            // Null and empty both fall back to the subclass default. This must happen before
            // JDrive.initialize receives the paths.
            this.configFilesPath = this.getDefaultConfigFilesPath();
        }

        // initialize the log files path
        if (this.logFilesPath == null || this.logFilesPath.length() == 0) {
            this.logFilesPath = this.getDefaultLogFilesPath();
        }

        // initialize the resources files path
        if (this.resourcesPath == null || this.resourcesPath.length() == 0) {
            this.resourcesPath = this.getDefaultResourcesPath();
        }

        // initialize the dynamic resources files path
        if (this.dynamicResourcesPath == null || this.dynamicResourcesPath.length() == 0) {
            this.dynamicResourcesPath = this.getDefaultDynamicResourcesPath();
        }
    }

    /**
     * Runs after JDrive.initialize, since the options are stored on the native side.
     */
    private void initializeOptions() {
        // initialize language
        JDrive.instance().setStringOption("lang", this.getDefaultLanguage());

        // use the native GPS by default
        JDrive.instance().setBoolOption("disableNativeGps", false);
        JDrive.instance().setStringOption("gpxFilePath", "");

        // default audible alert type
        JDrive.instance().setStringOption("audible", "TONE");

        // use the web view for any popups
        JDrive.instance().setStringOption("popupType", "WEB");
    }

    /**
     * Must run before initializeProviders(), because the provider setters forward to these
     * handlers.
     */
    private void initializeEventHandlers() {
        // replicatorEventHandler
        this.replicatorEventHandler = new ReplicatorEventHandler(this.apiUrl);

        // uiEventHandler
        this.uiEventHandler = new UiEventHandler();

        // this handles the event when we have a data response ready for the caller.
        this.dataResponseEventHandler = new DataResponseEventHandler(this.dataResponseCallbacks);

        // HosEventHandler
        this.hosEventHandler = new HosEventHandler();

        // here we know that each worker loop run, this list of handlers will be called,
        // so put here any event handlers that needs to listen to event queues
        this.handlers.add(this.replicatorEventHandler);
        // Handlers run in this order on every worker pass.
        this.handlers.add(this.uiEventHandler);
        this.handlers.add(this.dataResponseEventHandler);
        this.handlers.add(this.hosEventHandler);
    }

    /**
     * Must exist before initializeProviders(), which attaches it to the location provider.
     */
    private void initializeLocationListener() {
        // create the location listener
        this.locationListener = new InternalLocationListener(this);
    }

    /**
     * A null location provider here means the host application supplies points through
     * setLocation.
     */
    private void initializeProviders() {

        // create the location provider
        this.setLocationProvider(this.computeLocationProvider());

        // intialize network provider
        this.setNetworkProvider(createDefaultNetworkProvider());

        // intialize the UI provider
        this.setUiProvider(createDefaultUiProvider());
    }

    /**
     * Chooses the source: host application if native GPS is disabled (returns null), the GPX file
     * if gpxFilePath is non-empty, otherwise the subclass default. Each call builds a new
     * instance, so any change replaces the provider.
     */
    private LocationProvider computeLocationProvider() {

        LocationProvider result;

        // check if we need to send GPS points
        String disableNativeGps = this.getOption("disableNativeGps");

        // if we don't disable the native GPS points, then continue, else return null
        if ("false".equals(disableNativeGps)) {   // if we already checked it's just true/false..

            // check if we have a valid GPX file
            String gpxFilePath = this.getOption("gpxFilePath");

            // if we don't have a valid GPX file, use the native GPS service, else use the GPX service
            if (gpxFilePath == null || gpxFilePath.length() == 0) {

                // notify that the native GPS service will provide data
                Log.info(TAG, String.format("GPS points will be provided by the native GPS service.", gpxFilePath));

                result = createDefaultLocationProvider();

            } else {

                // notify that the GPX file will provide the GPS points
                Log.info(TAG, String.format("GPS points will be provided by the GPX file '%s'.", gpxFilePath));

                result = new GpxLocationProvider(gpxFilePath);
            }

        } else {
            // notify that the application provides GPS points
            Log.info(TAG, "GPS points will be provided by the host application.");

            result = null;
        }

        return result;
    }

    //endregion

    //region Start and stop methods for start and stop operations
    private void login(EntityInfo entityInfo) throws org.json.JSONException {

        // hide the token when we log the call
        EntityInfo consignorForLog = EntityInfo.parse(entityInfo.toString());
        // Works on a second instance parsed from entityInfo's JSON text, so masking the token
        // affects only the logged copy and not the credential used to log in.
        CredentialEntity credForLog = consignorForLog.getCredential();
        credForLog.setToken("*****");
        consignorForLog.setCredential(credForLog);
        Log.info(TAG, "Logging in: " + consignorForLog.toString());


        // validate the entity info
        if (entityInfo == null) {
            throw new RuntimeException("The entity information was not provided.");
        }

        // validate current authorization
        try {
            CredentialEntity credential = entityInfo.getCredential();
            // Both id and token must be non-null and non-empty; otherwise login stops here and the
            // worker thread is never started.
            if (credential == null || credential.getId() == null || credential.getId().length() == 0 || credential.getToken() == null || credential.getToken().length() == 0) {
                throw new RuntimeException("No authorization credentials were found. You must specify them before you can login.");
            }
        }
        catch (org.json.JSONException ex) {
            Log.exception(TAG, ex.getMessage());
            throw new RuntimeException("Unable to extract the authorization credentials.", ex);
        }

        // persist the IDENT event information
        try {
            Log.trace(TAG, "persisting the IDENT data");

            // create the internal information
            JSONObject internalInfo = new JSONObject();
            internalInfo.put("driveSdkVersion", this.getDriveSdkVersion());
            internalInfo.put("driveSdkBuildNumber", this.getDriveSdkBuildNumber());
            internalInfo.put("osVersion", this.getOsVersion());
            internalInfo.put("phoneType", this.getPhoneType());
            internalInfo.put("phoneNumber", this.getPhoneNumber());
            internalInfo.put("carrier", this.getCarrier());
            internalInfo.put("installId", JDrive.instance().getInstallationId());

            // create the login event
            JSONObject identEvent = new JSONObject();
            identEvent.put("entityInfo", entityInfo);
            identEvent.put("internalInfo", internalInfo);
            // Milliseconds since the Unix epoch at login time.
            identEvent.put("TS", System.currentTimeMillis());

            // persist the IDENT data
            JDrive.instance().login(identEvent.toString(), entityInfo.getCredential().toString());
        }
        catch (org.json.JSONException ex) {
            Log.exception(TAG, ex.getMessage());
            throw new RuntimeException("Unable to persist the IDENT data.", ex);
        }
    }

    private void startDriving() throws Exception {
        // validate the active worker thread
        if (this.workerThread != null && this.workerThread.isActive() == false) {
            Log.debug(TAG, "Waiting for previous worker thread to stop.");
            this.workerThread.join();
            this.workerThread = null;
        }

        // create the worker thread if we still doesn't have it
        if (this.workerThread == null) {
            Log.debug(TAG, "Starting the worker thread.");
            this.workerThread = new WorkerThread(this);
            this.workerThread.start();
        }

        // start location provider
        if (this.locationProvider != null) {
            Log.debug(TAG, "Starting the location provider.");
            this.locationProvider.start();
        }

    }

    private void stopDriving() {
        // stop the worker thread
        if (this.workerThread != null) {

            // stop location provider
            if (this.locationProvider != null) {
                Log.debug(TAG, "Stopping the location provider");
                this.locationProvider.stop();
            }

            // stop worker thread
            this.workerThread.terminate();
        }
    }
    //endregion

    //region Work methods
    private int getWorkerThreadSleepTime() {
        // compute the sleep time for the worker thread by querying the Drive.SDK
        // for the right time value. By default, the value to be used is 1 second, but it can be
        // changed with the evtloop.workerThread.sleepTime attribute
        int result = 1000;
        String value = JDrive.instance().stringAttr("evtloop.workerThread.sleepTime");
        if (value == null || value.length() == 0) {
            Log.warn(TAG, "couldn't find worker thread sleep value. Defaulting to 1 second");
        } else {
            // The attribute is in milliseconds: "500" gives a 500 ms pause between passes.
            result = Integer.parseInt(value);
            Log.trace(TAG, "Setting worker thread sleep time to " + result + " ms");
        }

        return result;
    }

    /**
     * One pass runs in this order: native processing, then exception events, then handlers in list
     * order. Any exception is logged and ends this pass, so handlers later in the list wait until
     * the next one.
     */
    private void work() {
        try {

            // give some time to Drive.SDK to process the event loop
            JDrive.instance().processWork();

            // handle the exception events
            if (this.exceptionHandler != null)
                this.exceptionHandler.handleEvents();

            // handle the queues
            for (EventHandler handler : this.handlers) {
                handler.handleEvents();
            }
        } catch (Exception e) {
            Log.exception(TAG, e.getMessage());
        }
    }

    private class WorkerThread extends Thread {

        private static final String TAG = "WorkerThread";

        private boolean active = true;

        private AbstractDriveManager driveManager;

        public WorkerThread(AbstractDriveManager driveManager) {
            this.driveManager = driveManager;
        }

        private boolean isActive() {
            return this.active;
        }

        public void terminate() {
            this.active = false;
        }

        @Override
        public void run() {

            Log.debug(TAG, "Worker thread started.");

            int sleepTime = this.driveManager.getWorkerThreadSleepTime();

            // Checked once per pass, so terminate() takes effect only after the current work() and
            // sleep finish.
            while (this.active) {
                try {
                    // update the sleep time if we have a defined value from Drive.SDK
                    if (JDrive.instance().isReady() == true) {
                        // The interval is read once before the loop and re-read each pass only
                        // once the SDK reports ready. Until then the first value, often the 1000
                        // ms default, stays in use.
                        sleepTime = this.driveManager.getWorkerThreadSleepTime();
                    }

                    // perform work
                    this.driveManager.work();

                    // sleep and wait for more
                    Thread.sleep(sleepTime);

                } catch (InterruptedException ex) {
                    // ignore interruptions; the loop only ends once the thread is terminated
                } catch (Exception ex) {
                    Log.exception(TAG, ex.getMessage());
                }
            }


            Log.debug(TAG, "Worker thread stopped.");
        }

    }
    //endregion

    /** Location listener. */
    private class InternalLocationListener implements LocationProvider.LocationListener {
        AbstractDriveManager driveManager;
        InternalLocationListener(AbstractDriveManager driveManager) {
            this.driveManager = driveManager;
        }

        @Override
        public void onLocationChange(Location location) {
            this.driveManager.setLocation(location);
        }

        @Override
        public void notifyDebugTravelEvent(String travelEvent, String note) {
            StringBuilder msg = new StringBuilder();
            msg.append("systemTime:");
            msg.append(System.currentTimeMillis());
            msg.append(";note:");
            msg.append(note);
        }
    };
    //endregion

    // region Event handlers
    private abstract static class EventHandler {

        protected EventQueue evtQ;

        public EventHandler(String name, String filter) {
            // A queue is created only for a non-empty filter; stop() tolerates a missing one.
            if (!filter.isEmpty())
                this.evtQ = new EventQueue(filter);

            this.name = name;
        }

        public EventHandler(String name, String filter, boolean seeloc, boolean seetrack) {
            if (!filter.isEmpty())
                this.evtQ = new EventQueue(filter, seeloc, seetrack);

            this.name = name;
        }

        private String name;
        public String getName() {
            return this.name;
        }

        public abstract boolean execute(String event, String ts);

        public void stop() {
            if (this.evtQ != null) {
                this.evtQ.close();
            }
        }

        public void handleEvents() {
            // Drains the queue until it returns null or an empty string, passing each event with
            // its own timestamp.
            String evt = this.evtQ.getEvent();
            while (evt != null && !TextUtils.isEmpty(evt)) {
                this.execute(evt, this.evtQ.getEventTS(evt));
                evt = this.evtQ.getEvent();
            }
        }
    }

    private static class DataResponseEventHandler extends EventHandler {

        private HashMap<String, ArrayList<GetDataCallback>> dataResponseCallbacks;
        public DataResponseEventHandler(HashMap<String, ArrayList<GetDataCallback>> dataResponseCallbacks) {
            super("data-response", "((eq argv.eventType 'data-response'))");

            // This is the manager's own map instance, so entries added by getData are the ones
            // seen here.
            this.dataResponseCallbacks = dataResponseCallbacks;
        }

        @Override
        public boolean execute(String event, String ts) {
            boolean result = false;
            try {
                JSONObject response = new JSONObject(event);
                String dataType = response.getString("dataType");
                String dataPayload = response.getString("dataPayload");

                // Locked as getData locks it, since getData runs on the app's threads.
                synchronized (this.dataResponseCallbacks) {
                    ArrayList<GetDataCallback> callbacks = this.dataResponseCallbacks.get(dataType);
                    if (callbacks != null) {
                        for (GetDataCallback callback : callbacks) {
                            callback.onDataReady(dataType, dataPayload);
                        }
                        // Callbacks for a type fire once and are then dropped. Several getData calls
                        // made before the response all share it, and a later call registers anew. If
                        // the response lacks dataType or dataPayload, it returns false and the
                        // callbacks stay registered.
                        this.dataResponseCallbacks.remove(dataType);
                    }
                }
                result = true;
            }
            catch(org.json.JSONException ex){
            }

            return result;
        }
    }

    private static class ReplicatorEventHandler extends EventHandler {

        private NetworkProvider networkProvider;
        private String apiUrl;
        private List<Response> responses;

        public ReplicatorEventHandler(String apiUrl) {
            super("replicatorEventHandler", "((eq argv.eventType 'replicate'))");
            this.apiUrl = apiUrl;
            this.responses = new ArrayList<Response>();
        }

        public void setNetworkProvider(NetworkProvider networkProvider) {
            this.networkProvider = networkProvider;
        }

        @Override
        public void handleEvents() {
            // This lock is shared with AddReplResponseImpl, whose callback can run on another
            // thread. The list is drained and cleared while holding it, so a response that arrives
            // mid-loop is neither lost nor emitted twice. Stored responses go back to the loop as
            // ReplResponse events before this pass's new replicate events are dispatched.
            synchronized (AbstractDriveManager.replResponseSync) {
                for (Response response : this.responses) {
                    try {
                        JSONObject event = new JSONObject();
                        event.put("eventType", "ReplResponse");
                        event.put("body", response.body);
                        event.put("status", response.status);
                        JDrive.instance().emit(event.toString());
                    }
                    catch(org.json.JSONException ex){
                    }
                }
                this.responses.clear();
            }
            super.handleEvents();
        }

        @Override
        public boolean execute(String event, String ts) {
            try {
                // A replicate event needs "body" plus "credential.id" and "credential.token". An
                // event missing any of them is dropped, yet still reported as handled.
                JSONObject replicate_event = new JSONObject(event);
                String body = replicate_event.getString("body");
                String credentialId = replicate_event.getJSONObject("credential").getString("id");
                String credentialToken = replicate_event.getJSONObject("credential").getString("token");
                // Each post gets a callback that appends to this handler's own response list. The
                // result reaches the event loop on a later worker pass, not within this call.
                this.networkProvider.postAsync(this.apiUrl, body, credentialId, credentialToken, new AddReplResponseImpl(this.responses));
            }
            catch(org.json.JSONException ex){
            }
            return true;
        }
    }

    /**
     * Static, so one lock covers every manager instance and every response list.
     */
    private static Object replResponseSync = new Object();

    public static class AddReplResponseImpl implements AddReplResponse {
        List<Response> responses;
        public AddReplResponseImpl(List<Response> responses) {
            this.responses = responses;
        }

        @Override
        public void addReplResponse(Response response) {

            synchronized (AbstractDriveManager.replResponseSync) {
                this.responses.add(response);
            }
        }
    }

    public interface AddReplResponse {
        void addReplResponse(Response response);
    }

    private static class DriveExceptionHandler extends EventHandler {

        private ExceptionReceiver receiver;

        public DriveExceptionHandler() {
            super("EXCEPTION", "((eq argv.eventType 'exception'))");
        }

        public void setReceiver(ExceptionReceiver receiver) {
            this.receiver = receiver;
        }

        @Override
        public boolean execute(String event, String ts) {
            if (this.receiver != null) {
                ExceptionCallable callable = new ExceptionCallable(this.receiver, new DriveException(event));
                FutureTask<String> task = new FutureTask<String>(callable);
                // Each exception event gets its own single-thread executor, so a slow receiver
                // never holds up the worker loop. shutdown() still lets the queued task run, and
                // the thread ends once it does.
                ExecutorService executor = Executors.newFixedThreadPool(1);
                executor.execute(task);
                executor.shutdown();
            }
            return true;
        }

        public class ExceptionCallable implements Callable<String> {
            ExceptionReceiver receiver;
            DriveException ex;

            ExceptionCallable(ExceptionReceiver receiver, DriveException ex) {
                this.receiver = receiver;
                this.ex = ex;
            }

            @Override
            public String call() {
                this.receiver.receiveException(this.ex);
                return "";
            }
        }
    }

    private static class HosEventHandler extends EventHandler {

        private HosProvider provider;
        public HosEventHandler() {
            super("HOS", "((eq argv.eventType 'HOS'))");
        }

        public void setProvider(HosProvider provider) {
            this.provider = provider;
        }

        @Override
        public boolean execute(String event, String ts) {
            boolean result = false;
            // Without a provider, HOS events are still taken off the queue and are lost.
            if (this.provider != null) {
                this.provider.retrieveHosData(event);

                result = true;
            }
            return result;
        }
    }

    public class DebugEventHandler extends EventHandler {

        private UDPClient _udpClient;

        public DebugEventHandler(UDPClient client) {

            // The "(true)" filter passes every event, so every queued event is forwarded over UDP.
            super("DebugEventHandler", "(true)", true, true);
            this._udpClient = client;
        }

        @Override
        public boolean execute(String event, String ts) {

            // Each event is sent on its own AsyncTask, so UDP I/O never blocks the worker loop.
            _udpClient.sendAsync(event);

            return true;
        }
    }

    public class UDPClient {
        /**
         * The socket is opened when the object is created, which is why the constructor declares
         * SocketException. It binds to an ephemeral local port.
         */
        private DatagramSocket socket = new DatagramSocket();
        private InetAddress address;

        private String _udpServerAddress;
        private Integer _udpServerPort;

        public UDPClient(String udpServerAddress, Integer udpServerPort)
                throws SocketException, UnknownHostException {
            this._udpServerAddress = udpServerAddress;
            this._udpServerPort = udpServerPort;
        }

        private byte[] buf;

        public String send(String msg) {
            // The host name is resolved on the first send, on the background task, and then
            // cached. A name that can't be resolved ends this send; the next send tries again.
            if(address == null)
            {
                try {
                    address = InetAddress.getByName(_udpServerAddress);
                } catch (UnknownHostException e) {
                    Log.exception("DebugEventHandler", "Failed to send event.");
                    return null;
                }
            }
            // String.getBytes() uses the platform default charset, UTF-8 on Android.
            buf = msg.getBytes();
            DatagramPacket packet
                    = new DatagramPacket(buf, buf.length, address, this._udpServerPort);
            try {
                socket.send(packet);
            } catch (IOException e) {
                Log.exception("DebugEventHandler", "Failed to send event.");
            }
            return "Sent!";
        }

        public void sendAsync(String msg) { new RequestTask().execute(msg);}

        public void close(){
            socket.close();
        }

        private class RequestTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                return send(params[0]);
            }
            @Override
            protected void onPostExecute(String response) {
            }
        }
    }

    private static class UiEventHandler extends EventHandler {

        private UiProvider provider;
        public UiEventHandler() {
            super("UI", "((eq argv.eventType 'UI2'))");
        }

        public void setUiProvider(UiProvider provider) {
            this.provider = provider;
        }

        @Override
        public boolean execute(String event, String ts) {
            String action = "";
            String frameName = null;
            try {
                JSONObject o = new JSONObject(event);
                // getString throws if a key is absent, so a missing "action" also leaves frameName
                // null.
                action = o.getString("action");
                frameName = o.getString("frameName");
            }
            catch(org.json.JSONException ex){
            }

            // save the event
            if (frameName != null) {
                // The event is kept per frame so a REQUEST_UI_UPDATE_INTENT can redraw it later.
                // If "frameName" is missing, the event is still acted on but not stored.
                this.provider.setLastEvent(frameName, event);
            }

            // call the provider based on action.
            switch(action) {
                case "show":
                    this.provider.showScreen(event);
                    break;
                case "update":
                    this.provider.updateScreen(event);
                    break;
                case "hide":
                    this.provider.hideScreen(event);
                    break;
            }

            return true;
        }
    }
    // endregion

    //region Abstract methods to be implemented by children instances
    protected abstract void setVersion();
    protected abstract LocationProvider createDefaultLocationProvider();
    protected abstract NetworkProvider createDefaultNetworkProvider();
    protected abstract UiProvider createDefaultUiProvider();
    protected abstract String getDefaultConfigFilesPath();
    protected abstract String getDefaultLogFilesPath();
    protected abstract String getDefaultResourcesPath();
    protected abstract String getDefaultDynamicResourcesPath();
    protected abstract String getDefaultLanguage();
    protected abstract String getOsVersion();
    protected abstract String getPhoneType();
    protected abstract String getPhoneNumber();
    protected abstract String getCarrier();
    protected abstract String getDriveSdkVersion();
    protected abstract String getDriveSdkBuildNumber();
    // endregion

    public static final String UI_UPDATE_INTENT = "com.pridatra.manager.ui.update";

    public static final String REQUEST_UI_UPDATE_INTENT = "com.pridatra.manager.ui.requestUpdate";

    private BroadcastReceiver uiBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {

            switch(intent.getAction()) {
                case AbstractDriveManager.UI_UPDATE_INTENT:
                    JDrive.instance().emit(intent.getStringExtra("uiEvent"));
                    break;
                case AbstractDriveManager.REQUEST_UI_UPDATE_INTENT:
                    UiProvider uip = getUiProvider();
                    String screen = intent.getStringExtra("screen");
                    // Replays the event last stored by UiEventHandler for this frame name. The
                    // "screen" extra must therefore hold a frameName value as it appeared in a UI2
                    // event.
                    uip.updateScreen(uip.getLastEvent(screen));
                    break;
            }

        }
    };
}
