/*
 * Keeps one shared DriveManager for the app and wraps its start, stop and screen requests.
 * Starting builds the manager with a log folder, an environment from BehaviorHelper and a custom
 * UI provider. It starts the manager and the foreground service only when session credentials,
 * held in memory or saved as JSON in Chest, can be turned into an EntityInfo. Showing the
 * dashboard polls once a second until the manager is ready. DashboardUiProvider then renders
 * portrait and landscape layouts and posts them on RxBus, which the subscription set up by
 * startDwDashboardListening passes to the registered listener, so listening must start first or
 * the layouts are never sent.
 */
package com.vellaria.transflonowplus.pridatra;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pridatra.DriveManager;
import com.pridatra.entities.CredentialEntity;
import com.pridatra.entities.DriverEntity;
import com.pridatra.entities.EntityInfo;
import com.pridatra.entities.ResellerEntity;
import com.pridatra.entities.VehicleEntity;
import com.pridatra.providers.AndroidUiProvider;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.pridatra.event.DwDashboardScreenEvent;
import com.vellaria.transflonowplus.pridatra.rxbus.RxBus;
import com.vellaria.transflonowplus.pridatra.service.PridatraForegroundService;
import com.vellaria.transflonowplus.pridatra.ui.listener.OnShowDwDashboardListener;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class DwManagerHelper {
    /**
     * Log tag, also used by DashboardUiProvider when it logs screen names.
     */
    private final String TAG = Log.getNormalizedTag(DwManagerHelper.class);
    /**
     * Single shared instance, created lazily by getInstanse.
     */
    private static DwManagerHelper instanse;
    /**
     * Null means not started. startDriveManager builds it only when null, and stopDriveManager
     * sets it back to null so the next start builds a new one.
     */
    private DriveManager driveManager;

    /**
     * In-memory credentials; getEntityInfo loads the copy saved in Chest when this is null.
     */
    private SessionCredentials sessionCredentials;

    /**
     * Holds the RxBus subscriptions; it is created on the first startDwDashboardListening call.
     */
    private CompositeSubscription subscription;

    /**
     * Read when each event arrives, and also checked by showDashboard, which posts an event only
     * while this is non-null.
     */
    private OnShowDwDashboardListener onShowDwDashboardListener;
    /**
     * Non-null while the readiness poll is active; setting it to null stops isReadyRunnable from
     * posting itself again.
     */
    private Handler runHandler;

    private DwManagerHelper() {}

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static DwManagerHelper getInstanse() {
        if (instanse == null) {
            synchronized (DwManagerHelper.class) {
                if (instanse == null) {
                    instanse = new DwManagerHelper();
                }
            }
        }
        return instanse;
    }

    /**
     * Stores the credentials in memory and saves them, so getEntityInfo can read them back from
     * Chest when the field is null.
     */
    public void setSessionCredentials(SessionCredentials sessionCredentials) {
        this.sessionCredentials = sessionCredentials;
        saveSessionCredentials(sessionCredentials);
    }

    /**
     * Returns at once if a manager already exists. A manager built without an EntityInfo stays
     * non-null but unstarted, so later calls do nothing until stopDriveManager clears it.
     */
    public void startDriveManager(Context appContext) throws Exception {
        if (driveManager == null) {
            String logFile = null;
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/DWLogs/");

            // Starts as true so an existing folder counts as usable. If mkdirs fails, logFile
            // stays null and the manager gets no log path.
            boolean success = true;
            if (!directory.exists()) {
                success = directory.mkdirs();
            }

            if (success) {
                logFile = directory.getAbsolutePath();
            }
            String env = BehaviorHelper.getPridatraEnvironment();
            driveManager = new DriveManager(env, null, logFile, null,
                    null, appContext);
            // The provider is set before start, so screens shown by the manager are routed through
            // DashboardUiProvider.
            driveManager.setUiProvider(new DashboardUiProvider(appContext));
            EntityInfo entityInfo = getEntityInfo(appContext);
            if (entityInfo != null) {
                driveManager.start(entityInfo);
                // Tells PridatraForegroundService to start using the action string;
                // stopDriveManager sends the matching stop action.
                Intent intent = new Intent(appContext, PridatraForegroundService.class);
                intent.setAction("startPridatraAction");
                appContext.startService(intent);
            }
        }
    }

    /**
     * Cancels any pending poll. Setting runHandler to null also stops a run already in progress
     * from posting again.
     */
    public void stopIsReadyRunnable() {
        if (runHandler != null) {
            runHandler.removeCallbacks(isReadyRunnable);
            runHandler = null;
        }
    }

    // Polls every second until the drive manager is ready, then shows the dashboard
    private Runnable isReadyRunnable = new Runnable() {
        @Override
        public void run() {
            // When ready, it logs and shows the dashboard once, with no further posts. Otherwise
            // it logs and checks again 1000 ms later, only while runHandler is still set.
            if (driveManager != null && driveManager.isReady()) {
                TransFloApp.FileLogger.appendLog("ready", "dw.txt");
                driveManager.showScreen("dashboard", "dashboard");
            } else {
                TransFloApp.FileLogger.appendLog("not ready", "dw.txt");
                if (runHandler != null) {
                    runHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Creates the Handler on the calling thread's Looper and makes the first check after 1 s. For
     * example, if the manager becomes ready at 2.5 s, the checks at 1 s and 2 s fail and the check
     * at 3 s shows the dashboard.
     */
    public void showDashboardScreen(Context appContext) throws Exception {
        if (driveManager == null) {
            startDriveManager(appContext);
        }
        runHandler = new Handler();
        runHandler.postDelayed(isReadyRunnable, 1000);
    }

    /**
     * Unlike showDashboardScreen, this calls showScreen directly, with no readiness poll.
     */
    public void showHistoryScreen(Context appContext) throws Exception {
        if (driveManager == null) {
            startDriveManager(appContext);
        }
        driveManager.showScreen("recall", "recall");
    }

    /**
     * Stops and closes the manager, then clears the field. The service stop intent is sent only
     * when a manager existed.
     */
    public void stopDriveManager(Context appContext) {
        if (driveManager != null) {
            driveManager.stop();
            driveManager.close();
            driveManager = null;
            Intent intent = new Intent(appContext, PridatraForegroundService.class);
            intent.setAction("stopPridatraAction");
            appContext.startService(intent);
        }
    }

    /**
     * Replaces the listener. Each call adds one more subscription to the same composite. All bus
     * events arrive, but only DwDashboardScreenEvent is forwarded.
     */
    public void startDwDashboardListening(OnShowDwDashboardListener lsnr) {
        onShowDwDashboardListener = lsnr;
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(RxBus.getInstance().toObserverable()
            .subscribe(new Action1<Object>() {
                @Override
                public void call(Object event) {
                    if (event instanceof DwDashboardScreenEvent) {
                        if (onShowDwDashboardListener != null) {
                            onShowDwDashboardListener.showDwDashboard((DwDashboardScreenEvent) event);
                        }
                    }
                }
            }));
    }

    /**
     * Clears the listener first so showDashboard stops posting events. clear unsubscribes
     * everything but leaves the composite reusable. It needs startDwDashboardListening to have run
     * first, because subscription is dereferenced without a null check.
     */
    public void stopDashboardListening() {
        onShowDwDashboardListener = null;
        if (subscription.hasSubscriptions()) {
            subscription.clear();
        }
    }

    /**
     * Returns null when no credentials exist in memory or in Chest, and startDriveManager then
     * skips start. Otherwise it fills the token id and token, the reseller id from BehaviorHelper,
     * and the vehicle and driver external ids. Credentials loaded from Chest are cached in the
     * field.
     */
    private EntityInfo getEntityInfo(Context appContext) throws JSONException {
        EntityInfo entityInfo = null;
        if (sessionCredentials == null) {
            sessionCredentials = getSessionCredentials();
        }
        if (sessionCredentials != null) {
            entityInfo = new EntityInfo();
            CredentialEntity credential = new CredentialEntity();
            credential.setId(sessionCredentials.getTokenId());
            credential.setToken(sessionCredentials.getToken());
            entityInfo.setCredential(credential);

            ResellerEntity reseller = new ResellerEntity();
            reseller.setId(BehaviorHelper.getPridatraResellerId());
            entityInfo.setReseller(reseller);

            VehicleEntity vehicle = new VehicleEntity();
            vehicle.setExternalId(sessionCredentials.getVehicleExternalId());
            entityInfo.setVehicle(vehicle);

            DriverEntity driver = new DriverEntity();
            driver.setExternalId(sessionCredentials.getDriverExternalId());
            entityInfo.setDriver(driver);
        }
        return entityInfo;
    }

    /**
     * Reads the asset into a buffer sized by available(), writes it to the same relative path
     * under the app's files directory, and returns that path. Parent folders in filePath must
     * already exist there, or FileOutputStream throws.
     */
    private String extractFileFromAssets(Context appContext,
                                         String filePath) throws IOException {
        InputStream inputStream = appContext.getAssets().open(filePath);
        int bufferSize = inputStream.available();
        byte[] buffer = new byte[bufferSize];
        inputStream.read(buffer);
        inputStream.close();

        String targetFile = appContext.getFilesDir() + "/" + filePath;
        FileOutputStream fileOutputStream = new FileOutputStream(
                new File(targetFile));
        fileOutputStream.write(buffer);
        fileOutputStream.close();

        return targetFile;
    }

    /**
     * Non-static inner class, so it reads the helper's listener field and TAG.
     */
    private class DashboardUiProvider extends AndroidUiProvider {

        public DashboardUiProvider(Context appContext) {
            super(appContext);
        }

        @Override
        public void showScreen(String uniqueName) {
            Log.d(TAG, "Rendering alert: " + uniqueName);
            // Any name containing "dashboard", such as "dashboard" or "mydashboard", is
            // intercepted; all other names use the default rendering.
            if (uniqueName.contains("dashboard")) {
                showDashboard(uniqueName);
            } else {
                super.showScreen(uniqueName);
            }
        }

        /**
         * Renders both orientations every time, but sends the event only while a listener is
         * registered.
         */
        private void showDashboard(String uniqueName) {
            JSONObject alertTemplatePortrait = getTemplateByName(uniqueName,
                    "portrait");
            JSONObject alertTemplateLandscape = getTemplateByName(uniqueName,
                    "landscape");
            ViewGroup renderedLayoutPortrait = renderTemplateToNative(alertTemplatePortrait);
            ViewGroup renderedLayoutLandscape = renderTemplateToNative(alertTemplateLandscape);
            if (onShowDwDashboardListener != null) {
                RxBus.getInstance().send(new DwDashboardScreenEvent(renderedLayoutPortrait, renderedLayoutLandscape));
            }
        }
    }

    private void saveSessionCredentials(SessionCredentials sessionCredentials) {
        // Serializes to a JSON string, which Chest stores as text.
        JsonHandler<SessionCredentials> handler = new JsonHandler<>();
        String jsonStr = handler.toJsonString(sessionCredentials);
        Chest.PridaTra.saveSessionCredentials(jsonStr);
    }

    public SessionCredentials getSessionCredentials() {
        SessionCredentials res = null;
        String jsonStr = Chest.PridaTra.getSessionCredentials();
        // A null or empty stored string gives null, for example before any credentials have been
        // saved.
        if (!TextUtils.isEmpty(jsonStr)) {
            JsonHandler<SessionCredentials> handler = new JsonHandler<>();
            res = handler.fromJsonString(jsonStr, SessionCredentials.class);
        }
        return res;
    }
}
