package com.vellaria.transflonowplus.ui.activities.alk.data;

import android.content.Context;

import com.elrorio.cpik.ConfigurationSetting;
import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.route.RouteException;
import com.elrorio.cpik.route.RouteMgr;
import com.elrorio.cpik.ui.MapDrawer;
import com.vellaria.transflonowplus.analytics.events.AlkInvoked;
import com.vellaria.transflonowplus.analytics.events.BaseEvent;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.operations.impl.analytics.LogEventOperation;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.AlkEventListener;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.CopilotListener;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.LicenseListener;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.UIListener;

/**
 * This class has the responsibility of storing the user's mode and, if he
 * chose in route navigation mode, to perform the operations needed to simulate a ready trip,
 * recalculating routes as needed if load data has been edited from its first state.
 */
public class ALKManager {
    /**
     * The single shared instance. init must run before any startCopilot, because the service, the
     * modes and the processor are only created there.
     */
    public static final ALKManager instance = new ALKManager();

    private ALKService alkService;
    private Processor<BaseEvent> eventProc;
    private Config config;
    private AlkEventListener eventListener;
    private Context context;
    //The state strategy for the manual mode.
    private Mode manualMode;
    //The state strategy for the in route navigation mode.
    private Mode autoMode;
    /**
     * The active strategy. It is null before the first start and again after the service
     * disconnects.
     */
    private Mode mode;
    private UIListener uiListener;

    /**
     * Initializes the service, and creates the singletons of each state strategy.
     *
     * @param context of the user
     */
    public void init(Context context) {
        this.context = context;
        alkService = new ALKService(context);
        manualMode = new ModeManual();
        autoMode = new ModeAuto();
        eventProc = new Processor<BaseEvent>();
    }

    /**
     * Sets the configuration needed by alk to create the config for
     * for copilot to run.
     *
     * @param config
     */
    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Starts the copilot again with the current mode and its loaded trip.
     *
     * @param eventListener
     */
    public void startCopilot(AlkEventListener eventListener) {
        startCopilot(eventListener, mode.getTrip(), mode.getId());
    }

    /**
     * Sets the given mode and trip, then binds the Mobile Navigator service
     * if it's not bound yet, otherwise resumes it.
     *
     * @param eventListener
     * @param trip
     * @param modeType
     */
    public void startCopilot(AlkEventListener eventListener, Trip trip, int modeType) {
        this.eventListener = eventListener;
        // The mode is switched before the trip is handed over, so the trip reaches the mode that
        // is about to run.
        setMode(modeType);
        mode.setNewTrip(trip);
        alkService.bind(new ALKService.ServiceListener() {

            @Override
            public void onConnected() {
                start();
            }

            @Override
            public void onAlreadyStarted() {
                resume();
            }

            @Override
            public void onDisconnected() {
                destroy();
            }
        });
    }

    /**
     * The incoming mode is prepared only on an actual change. Manual clears the route; auto
     * forgets its loaded trip so it plans again.
     */
    private void setMode(int modeType) {
        if (mode == null) {
            mode = getMode(modeType);
        } else if (mode.getId() != modeType) {
            mode = getMode(modeType);
            mode.prepareForStateTransition();
        }
    }

    /**
     * Any id other than MANUAL or AUTO yields null.
     */
    private Mode getMode(int modeType) {
        Mode m = null;
        switch (modeType) {
            case Mode.MANUAL:
                m = manualMode;
                break;
            case Mode.AUTO:
                m = autoMode;
                break;
        }
        return m;
    }

    /**
     * Registers the copilot, license and UI listeners. When the navigation
     * screen is shown for the first time, the profile is set, the current mode
     * is started and the unused routing profiles are deleted.
     */
    private void start() {
        CopilotListener copilotListener = new CopilotListener(eventListener);
        copilotListener.registerListener(copilotListener);

        LicenseListener licenseListener = new LicenseListener(config.navigationLicense, config.trafficLicense, config.routeSyncLicense);
        licenseListener.registerListener(licenseListener);
        licenseListener.registerHook(licenseListener);

        // This one-shot listener removes itself. The profile, the mode start and the profile
        // cleanup therefore run once per service connection, on the first navigation screen.
        UIListener.registerListener(new com.elrorio.cpik.ui.UIListener() {

            @Override
            public void onShowNavigationScreen(MapDrawer.MapViewType viewType) {
                setProfile();
                mode.start();
                deleteUnusedRoutingProfiles();
                unregisterListener(this);
            }
        });

        uiListener = new UIListener(eventListener);
        uiListener.registerListener(uiListener);
    }

    /**
     * Resumes the copilot if it's not first time creating the service.
     * This happens when the user is crossing over the mobile navigator
     * from one window to another without closing it.
     */
    private void resume() {
        // No connection callback follows on an already bound service, so the view and focus events
        // are sent here directly. Passing false gives focus to the container.
        mode.resume();
        eventListener.onEvent(0, null);
        eventListener.onEvent(1, false);
    }

    /**
     * DeviceID goes through getDeviceId, so portal-managed recipients get recipientId_driverId. If
     * a create call fails, none of the three settings is applied.
     */
    public void setProfile() {
        try {
            ConfigurationSetting setting = ConfigurationSetting.create("PartnerID", config.partnerId);
            ConfigurationSetting setting2 = ConfigurationSetting.create("DeviceID", config.getDeviceId());
            ConfigurationSetting setting3 = ConfigurationSetting.create("DriverID", config.driverId);
            CopilotMgr.setConfigurationSetting(setting);
            CopilotMgr.setConfigurationSetting(setting2);
            CopilotMgr.setConfigurationSetting(setting3);
            System.out.println("setProfile()");
        } catch (ConfigurationSetting.ConfigurationException e) {
            e.printStackTrace();

        }
    }

    public void deleteUnusedRoutingProfiles() {
        RouteMgr.deleteRoutingProfile("Auto");
        RouteMgr.deleteRoutingProfile("RV");
        RouteMgr.deleteRoutingProfile("Walking");
        RouteMgr.deleteRoutingProfile("Cycling");
        RouteMgr.deleteRoutingProfile("Motorcycle");
        RouteMgr.deleteRoutingProfile("Bicycle");
    }

    /**
     * Unregisters the UI listener and clears the listener and mode
     * once the service is disconnected.
     */
    public void destroy() {
        System.out.println("destroy()");
        uiListener.unregister();
        eventListener = null;
        uiListener = null;
        mode = null;
    }

    /**
     * Reports false when Copilot is inactive or the stop list cannot be read.
     */
    public boolean isInRoute(){
        boolean isInRoute = false;
        if(CopilotMgr.isActive()){
            try{
                StopList currentStops = RouteMgr.getStopList();
                isInRoute = !currentStops.isEmpty();
            }catch(RouteException e){
                e.printStackTrace();
            }catch(CopilotException e){
                e.printStackTrace();
            }
        }
        return isInRoute;
    }

    public void logStart(){
        // Every mode other than manual, including null, is logged as "withinLoad".
        String modeType = mode == manualMode ? "manual" : "withinLoad";
        eventProc.performOperation(Processor.getId(), new LogEventOperation(context, new AlkInvoked(config.recipientId, modeType)), null);
    }
}
