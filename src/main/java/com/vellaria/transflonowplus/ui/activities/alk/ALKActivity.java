/*
 * Hosts the copilot navigation screen in one of three modes chosen by an intent extra: manual, a
 * given load, or a return to whatever mode and trip the shared ALKManager already holds. Each
 * onStart checks six runtime permissions, and each onResume starts the copilot only once all are
 * granted, first handing recipient and user settings to ALKManager as a Config. ALKManager reports
 * back through onEvent: event 0 puts the copilot view into the container and ends the loading
 * dialog, and event 1 moves focus between that view and the container. A denied permission shows a
 * dialog whose denial closes the activity.
 */
package com.vellaria.transflonowplus.ui.activities.alk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.elrorio.cpik.CopilotMgr;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.recipients.ALKOptions;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.ui.activities.alk.data.Config;
import com.vellaria.transflonowplus.ui.activities.alk.data.Mode;
import com.vellaria.transflonowplus.ui.activities.alk.data.Trip;
import com.vellaria.transflonowplus.ui.activities.alk.listeners.AlkEventListener;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;

import java.util.ArrayList;
import java.util.List;

public class ALKActivity extends BaseActivity implements AlkEventListener {
    private static final String TAG = ALKActivity.class.getSimpleName();

    private static final String KEY_LOAD = "key.load";
    /**
     * Holds one of the three VAl_MODE values, not only the manual one; a missing extra reads as -1
     * in startCopilot and matches no case, so nothing is started.
     */
    private static final String KEY_MODE = "key.manual";
    /**
     * Ties the request made in checkForPermissions to its result; any other code reaching
     * onRequestPermissionsResult is shown as a permission error.
     */
    private static final int REQUEST_CODE = 8410;
    /**
     * The manual and load values equal Mode.MANUAL and Mode.AUTO but are still mapped case by case
     * in startCopilot; the lock screen value has no Mode counterpart.
     */
    private static final int VAl_MODE_MANUAL = 0;
    private static final int VAl_MODE_LOAD = 1;
    private static final int VAl_MODE_LS = 2;


    /**
     * Set either by the permission manager callback or by the permission result; startCopilot does
     * nothing while it is false.
     */
    private boolean permissionsGranted = false;
    private ALKManager alk;
    private android.app.ProgressDialog progressDialog;
    private PermissionManager permissionManager;
    private AlertDialog permissionDialog;

    public static final Intent getIntentForManual(Context context) {
        return getIntent(context, VAl_MODE_MANUAL);
    }

    /**
     * The load travels as an intent extra, and startCopilot reads it back under KEY_LOAD to build
     * the trip.
     */
    public static final Intent getIntentForLoad(Context context, LoadFullModel load) {
        Intent intent = getIntent(context, VAl_MODE_LOAD);
        intent.putExtra(KEY_LOAD, load);
        return intent;
    }

    /**
     * Carries no trip, so ALKManager restarts with its current mode and that mode's loaded trip.
     */
    public static final Intent getIntentForLockScreen(Context context) {
        return getIntent(context, VAl_MODE_LS);
    }

    private static final Intent getIntent(Context context, int modeType) {
        Intent intent = new Intent(context, ALKActivity.class);
        intent.putExtra(KEY_MODE, modeType);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_alk);
        // One manager shared by every instance of this screen, so the mode and loaded trip outlive
        // it.
        alk = ALKManager.instance;
        permissionManager = new PermissionManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so permissions revoked while the activity was stopped are asked for
        // again.
        checkForPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        showPermissionError();
                        return;
                    }
                }
                // Only records the grant; the copilot itself is started from onResume, which
                // checks this flag.
                permissionsGranted = true;
            } else {
                showPermissionError();
            }
        } else {
            showPermissionError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing until permissionsGranted is true.
        startCopilot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A view can have only one parent, so the copilot view is detached here so that a later
        // screen can add it again.
        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
        flContainer.removeAllViews();
    }

    @Override
    protected boolean hasLock() {
        return false;
    }

    @Override
    public void onEvent(int eventType, Object data) {
        switch (eventType){
            // Copilot started: show its view
            case 0:
                // The dialog is created in startCopilot before the manager is asked to start, so
                // it is set when this event arrives.
                progressDialog.dismiss();
                FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
                View view = CopilotMgr.getView();
                // Clearing first keeps a single child when the event comes again, as it does each
                // time an already bound service is resumed.
                flContainer.removeAllViews();
                flContainer.addView(view);
                break;
            // Focus change between the copilot view and the container
            case 1:
                // Focus is changed inside runOnUiThread, whichever thread delivers the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // data must be a Boolean: true gives focus to the copilot view, false to
                        // the container; ALKManager.resume sends false right after showing the
                        // view.
                        boolean shouldSetFocus = (Boolean) data;
                        if (shouldSetFocus) {
                            findViewById(R.id.fl_container).clearFocus();
                            CopilotMgr.getView().requestFocus();
                        } else {
                            CopilotMgr.getView().clearFocus();
                            findViewById(R.id.fl_container).requestFocus();
                        }
                    }
                });
                break;
        }
    }

    private void checkForPermissions() {
        permissionManager.hasSpecificPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> requiredPermissions = new ArrayList<>();
        requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        requiredPermissions.add(Manifest.permission.READ_CONTACTS);
        requiredPermissions.add(Manifest.permission.READ_PHONE_STATE);
        requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionManager.checkForMultiplePermissions(this, new PermissionManager.PermissionManagerListener.MultiplePermissions() {
            @Override
            public void permissionsDenied(List<String> permissions) {
                // Only the denied subset is requested, with REQUEST_CODE so the answer is matched
                // in onRequestPermissionsResult.
                String[] arrayPermissions = permissions.toArray(new String[0]);
                ActivityCompat.requestPermissions(ALKActivity.this, arrayPermissions, REQUEST_CODE);
            }

            @Override
            public void permissionGranted() {
                permissionsGranted = true;
            }
        }, requiredPermissions);
    }

    private void showPermissionError() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        // The dialog is built once and reused; the isShowing check keeps repeated denials from
        // showing it twice.
        if (permissionDialog == null) {
            permissionDialog = permissionManager.createMissingPermissionDialog(ALKActivity.this,
                    getString(R.string.dialog_title_missing_permission),
                    getString(R.string.dialog_message_alk_reasons),
                    false,
                    new PermissionManager.PermissionDialogListener() {
                        @Override
                        public void permissionDenied() {
                            // Denying from the dialog closes the screen, since the copilot only
                            // starts once every permission is granted.
                            finish();
                        }
                    });
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    private void startCopilot() {
        if (permissionsGranted) {
            RecipientHelper recipientHelper = Chest.getRecipientActived(this);
            UserHelper userHelper = Chest.getUserHelper(this);

            // Must reach the manager before alk.startCopilot, because the manager reads the
            // licenses when the service connects and the IDs when the navigation screen first
            // shows.
            Config config = new Config();
            ALKOptions options = recipientHelper.getAlkOptions();
            config.isManagedInPortal = options.isManagedInPortal();
            config.navigationLicense = options.getNavigationLicense();
            config.trafficLicense = options.getTrafficLicense();
            config.routeSyncLicense = options.getRouteSyncLicense();
            config.partnerId = options.getPartnerId();
            config.deviceId = options.getDefaultDeviceId();
            config.driverId = userHelper.getEmail();
            config.recipientId = recipientHelper.getRecipientId();

            alk.setConfig(config);
            getSupportActionBar().hide();
            progressDialog = new android.app.ProgressDialog(this);
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            // Maps the intent value to a manager call: 0 starts manual with no trip, 1 starts auto
            // with the load's trip, 2 restarts the manager's current mode.
            int mode = getIntent().getExtras().getInt(KEY_MODE, -1);
            switch (mode) {
                case VAl_MODE_MANUAL:
                    alk.startCopilot(this, null, Mode.MANUAL);
                    break;
                case VAl_MODE_LOAD:
                    LoadFullModel loadFullModel = (LoadFullModel) getIntent().getExtras().get(KEY_LOAD);
                    // ModeAuto plans a new route only if it has no loaded trip, this load id
                    // differs from it, or the route has no stops.
                    Trip trip = new Trip(loadFullModel.getId(), loadFullModel.getStops());
                    alk.startCopilot(this, trip, Mode.AUTO);
                    break;
                case VAl_MODE_LS:
                    alk.startCopilot(this);
                    break;
            }

        }
    }
}
