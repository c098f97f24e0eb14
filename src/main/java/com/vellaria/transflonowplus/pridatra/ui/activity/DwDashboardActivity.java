/*
 * Shows the PridaTra dashboard and lets the driver change vehicle, open the profile or history, or
 * stop PridaTra. Each onStart starts the drive manager, sets the logged-in flag from the outcome,
 * registers this activity as the dashboard listener and requests the dashboard screen. onStop
 * undoes the listening. Rendered portrait and landscape layouts come back through showDwDashboard
 * and are swapped into the frame based on display rotation. The buttons only show a toast until
 * the first render arrives. Stopping sends a logout built from the session credentials through
 * ProcessorHelper, using an operation id that survives recreation. After a successful logout, or
 * when there is no session, the drive manager is stopped, the flag is cleared and the home screen
 * opens.
 */
package com.vellaria.transflonowplus.pridatra.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.DwManagerHelper;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.pridatra.event.DwDashboardScreenEvent;
import com.vellaria.transflonowplus.pridatra.ui.listener.OnShowDwDashboardListener;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class DwDashboardActivity extends BaseActivity implements OnShowDwDashboardListener {

    private final String TAG = Log.getNormalizedTag(DwDashboardActivity.class);

    /**
     * Intent extra key. When the extra is true, onCreate shows the congratulation dialog.
     */
    public static final String IS_STARTING_PRIDATRA = "isStartingDriveqyze";

    /**
     * Bundle key under which a pending logout operation id survives activity recreation.
     */
    private String LOGOUT_DW_USER_OPERATION_KEY = "logout_dw_user";

    /**
     * A single observer instance, passed to every logout call this activity makes.
     */
    private LogoutDWObserver logoutDWObserver = new LogoutDWObserver();

    private Button changeVehicleBtn, stopPridatraBtn;
    private ProgressBar progressBar;

    private boolean isStartingPridatra;
    /**
     * Set in prepareButtons and cleared only when a dashboard render arrives. While it is set,
     * both buttons only show a "please wait" toast.
     */
    private boolean buttonsDisabled;

    /**
     * -1 means no logout is in progress. stopPridatra draws a fresh id only when the value is
     * below 1, and the observer resets it to -1 on either outcome.
     */
    private long logoutDwUserOperationId = -1L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dw_dashboard);

        initVariables(savedInstanceState);

        setTitle("");

        prepareViews();

        isStartingPridatra = getIntent().getBooleanExtra(DwDashboardActivity.IS_STARTING_PRIDATRA, false);

        if (isStartingPridatra) {
            showPridatraDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the drive manager start and the dashboard
        // request repeat each time, paired with the teardown in onStop.
        startDriveManager();
        loadDwDashboard();
    }

    /**
     * Both save overloads write the same key, so the pending id is kept whichever one the
     * framework calls.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putLong(LOGOUT_DW_USER_OPERATION_KEY, logoutDwUserOperationId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(LOGOUT_DW_USER_OPERATION_KEY, logoutDwUserOperationId);
    }

    /**
     * With no saved state, the id keeps its initial -1.
     */
    protected void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            logoutDwUserOperationId = savedInstanceState.getLong(LOGOUT_DW_USER_OPERATION_KEY, -1L);
        }
    }

    protected void prepareViews() {
        addHomeButton();
        addDwProfileButton();
        addDwHistoryButton();
        prepareProgressBars();
        prepareButtons();
    }

    protected void prepareProgressBars() {
        progressBar = findViewById(R.id.dw_dash_progress);
    }

    protected void prepareButtons() {
        prepareChangeVehicleButton();
        prepareStopPridatraButton();

        // The buttons start disabled and are enabled only by updateDashboardView.
        disableDwButtons();
    }

    private void prepareChangeVehicleButton() {
        changeVehicleBtn = findViewById(R.id.btn_dw_change_vehicle);
        changeVehicleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!buttonsDisabled)
                    launchVehicleSelect();
                else
                    Toast.makeText(DwDashboardActivity.this, "Please wait while loading finishes", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void prepareStopPridatraButton() {
        stopPridatraBtn = findViewById(R.id.btn_dw_stop_pridatra);
        stopPridatraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!buttonsDisabled)
                    showStopDwConfirmationDialog();
                else
                    Toast.makeText(DwDashboardActivity.this, "Please wait while loading finishes", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wrapped in runOnUiThread, so the view changes happen on the UI thread whatever thread
     * delivered the event.
     */
    private void updateDashboardView(final ViewGroup portraitView, final ViewGroup landscapeView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                enableDwButtons();

                // A view can have only one parent, and addView throws for a child that is still
                // attached. Detaching both layouts first lets a layout that was delivered again be
                // reused.
                ViewParent parent = portraitView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(portraitView);
                }

                parent = landscapeView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(landscapeView);
                }

                // the new drawing replaces the one shown before
                ((FrameLayout) findViewById(R.id.dw_dash_view)).removeAllViews();

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

                Display display = ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                // Rotation 0 or 180, relative to the device's natural orientation, selects the
                // portrait layout. For example, a display at ROTATION_90 gets landscapeView.
                if (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180) {//portrait view

                    ((FrameLayout) findViewById(R.id.dw_dash_view)).addView(portraitView, params);
                } else {
                    ((FrameLayout) findViewById(R.id.dw_dash_view)).addView(landscapeView, params);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the listening started in onStart, so each start and stop cycle registers exactly
        // once.
        DwManagerHelper.getInstanse().stopIsReadyRunnable();
        DwManagerHelper.getInstanse().stopDashboardListening();
    }

    private void disableDwButtons() {
        buttonsDisabled = true;
    }

    private void enableDwButtons() {
        buttonsDisabled = false;
    }

    private void startDriveManager() {
        try {
            DwManagerHelper.getInstanse().startDriveManager(getApplicationContext());
            // The logged-in flag reflects whether the start threw. The foreground service reads
            // this flag to decide whether to resume after a system restart.
            Chest.PridaTra.setIsLoggedIn(true);
        } catch (Exception exp) {
            Log.d(TAG, "Exception when starts DriveManager " + exp.getMessage());
            Toast.makeText(this, R.string.dw_error_can_not_start, Toast.LENGTH_SHORT).show();
            Chest.PridaTra.setIsLoggedIn(false);
        }
    }

    private void startHistoryScreen() {
        try {
            DwManagerHelper.getInstanse().showHistoryScreen(getApplicationContext());
        } catch (Exception exp) {
            Log.d(TAG, "Exception when starts 'History' screen of DW sdk " + exp.getMessage());
            Toast.makeText(this, R.string.dw_error_can_not_start, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadDwDashboard() {
        // Registration comes before the screen request, so the resulting render event has a
        // listener to reach.
        DwManagerHelper.getInstanse().startDwDashboardListening(this);
        try {
            DwManagerHelper.getInstanse().showDashboardScreen(getApplicationContext());
        } catch (Exception exp) {
            Log.d(TAG, "Exception when starts 'History' screen of DW sdk " + exp.getMessage());
            Toast.makeText(this, R.string.dw_error_can_not_start, Toast.LENGTH_SHORT).show();
        }
    }


    private void stopPridatra() {
        LogoutRequest request = getLogoutRequest();

        if (request != null) {
            // An id of 1 or more, for example one restored from saved state, is reused. Only when
            // no id is pending is a new one drawn from Processor.getId().
            if (logoutDwUserOperationId < 1) {
                logoutDwUserOperationId = Processor.getId();
            }

            showProgressDialog(R.string.dw_stopping);

            ProcessorHelper.getInstance().logoutPridatraUser(logoutDwUserOperationId, request, logoutDWObserver);
        } else {
            // Without session credentials, no request is sent and the local stop runs directly.
            hideProgressDialog();
            onStopDw();
        }
    }


    /**
     * Returns null when DwManagerHelper has no session. Otherwise the four credential fields are
     * passed into the request unchanged.
     */
    private LogoutRequest getLogoutRequest() {
        LogoutRequest result;

        SessionCredentials session = DwManagerHelper.getInstanse().getSessionCredentials();

        if (session != null) {
            String powerUnitNumber =  session.getPowerUnitNumber();
            String fleetId = session.getFleetId();
            String token =  session.getToken();
            String tokenId = session.getTokenId();

            result = new LogoutRequest(powerUnitNumber, fleetId, token, tokenId);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Clearing the logged-in flag means a later system restart of the foreground service stops it
     * instead of resuming the drive manager.
     */
    private void onStopDw() {


        DwManagerHelper.getInstanse().stopIsReadyRunnable();
        Chest.PridaTra.setIsLoggedIn(false);
        DwManagerHelper.getInstanse().stopDriveManager(this);

        loadHomeActivity();
    }

    @Override
    public void showDwDashboard(DwDashboardScreenEvent event) {
        // A null event is ignored, which leaves the buttons disabled and the progress bar visible.
        if (event != null) {
            updateDashboardView(event.getRenderedLayoutPortrait(), event.getRenderedLayoutLandscape());
        }
    }

    /**
     * Shown when the activity was opened with IS_STARTING_PRIDATRA; confirming leaves for the
     * home screen.
     */
    public void showPridatraDialog() {
        // The dialog has only a positive button, so confirming it is the only way the dialog
        // itself closes.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dw_congrats_message))
                .setPositiveButton(getString(R.string.dw_congrats_btn), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    loadHomeActivity();
                })
                .create()
                .show();
    }

    private void launchVehicleSelect() {
        Intent vehicleSelectIntent = new Intent(this, DwVehicleSelectActivity.class);
        startActivity(vehicleSelectIntent);
    }

    /**
     * Sends the user to the home screen
     */
    private void loadHomeActivity() {
        UIModeRoute modeManager = new UIModeRoute();
        Intent intent = modeManager.createHomeIntent(this);
        // With CLEAR_TOP, if the home activity is already in the task, every activity above it,
        // this one included, is finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the home screen rather than just finishing this activity.
        loadHomeActivity();
    }

    @Override
    public void onUpButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onDwProfileButtonClicked() {
        Intent intent = new Intent(this, DwInfoActivity.class);
        intent.putExtra("dw_btn_lbl", true);
        intent.putExtra("dw_from_db", true);
        startActivity(intent);
    }

    @Override
    public void onDwHistoryButtonClicked() {
        startHistoryScreen();
    }

    private void showStopDwConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.dw_dashboard_stop_dw_confirmation)
                .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the logout, which shows its own progress dialog, before this
                        // confirmation dialog is dismissed.
                        stopPridatra();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }


    /**
     * Both outcomes hide the progress dialog and reset the id, so the next stop attempt draws a
     * fresh id. Only success tears PridaTra down and goes home. After an error PridaTra keeps
     * running and the error is shown.
     */
    private class LogoutDWObserver extends SimpleObserver<String> {
        @Override
        public void onNext(String response) {
            Log.d(TAG, "Dw logout is successful");
            hideProgressDialog();
            logoutDwUserOperationId = -1L;

            onStopDw();
        }

        @Override
        public void onError(Throwable throwable) {
            Log.d(TAG, "Dw logout is failed with error: " + throwable.getMessage());
            hideProgressDialog();
            logoutDwUserOperationId = -1L;

            showError(throwable);
        }
    }

}
