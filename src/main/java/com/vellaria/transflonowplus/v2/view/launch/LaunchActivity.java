package com.vellaria.transflonowplus.v2.view.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.DwManagerHelper;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchPresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

/**
 * An {@link android.app.Activity} to display a
 * launch screen.
 */
public class LaunchActivity extends MVPBaseActivity<LaunchContract.LaunchPresenter>
        implements LaunchContract.LaunchView {

    /**
     * A tag to identify the {@link LaunchActivity}.
     */
    private static final String TAG = LaunchActivity.class.getSimpleName();

    /**
     * Indicates if there is a current registered user.
     */
    private boolean isRegistered;
    /**
     * Indicates if there is a current user with email confirmed.
     */
    private boolean isEmailConfirmed;
    /**
     * Handler running the delayed user load.
     */
    private final Handler handler = new Handler();

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        setPresenter(new LaunchPresenterImpl(this));
        // Analytics starts before the DriveManager, so analytics is running even when the
        // DriveManager start fails.
        Analytics.getAnalyticsProvider().start();
        startDriveManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //Delay the user load by one second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startLoadingProcedure();
            }
        }, 1000);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Calls the Presenter to load user.
     */
    private void startLoadingProcedure() {
        getPresenter().loadCurrentUser();
    }

    /**
     * Starts DriveManager if user is already log in.
     */
    private void startDriveManager() {
        // DriveManager starts only for a user already logged in to PridaTra. Any exception is
        // logged and swallowed so the launch flow still continues.
        if (Chest.PridaTra.isLoggedIn()) {
            try {
                DwManagerHelper.getInstanse().startDriveManager(getApplicationContext());
            } catch (Exception exp) {
                Log.d(TAG, "Exception when starts DriveManager " + exp.getMessage());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUserLoaded(boolean isRegistered, boolean isEmailConfirmed) {
        this.isRegistered = isRegistered;
        this.isEmailConfirmed = isEmailConfirmed;
        endLoadProcedure();
    }

    /**
     * Finish the final load procedure and launches
     * the appropriate screen.
     */
    private void endLoadProcedure() {
        // The order matters. An unregistered user goes to registration before the email check, and
        // only a registered, confirmed user reaches the dashboard.
        if (!isRegistered) {
            launchRegistration();
        } else if (!isEmailConfirmed) {
            launchEmailConfirmation();
        } else {
            launchDashboard();
        }
    }

    /**
     * Launches the user registration screen.
     */
    private void launchRegistration() {
        BeginRegistrationActivity.launch(this);
        // Finishing removes the launch screen from the back stack, so Back does not return to it.
        // The same applies in the two methods below.
        finish();
    }

    /**
     * Launches the email confirmation screen.
     */
    private void launchEmailConfirmation() {
        PendingActivationActivity.launchActivity(this);
        finish();
    }

    /**
     * Launches the dashboard.
     */
    private void launchDashboard() {
        Intent intent = new UIModeRoute().createHomeIntent(this);
        startActivity(intent);
        finish();
    }
}
