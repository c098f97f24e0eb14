/*
 * Hosts the dial and dashboard fragments and owns the two controllers they reach through the
 * getters. onCreate injects the MessageDispatcher first, because the ELD controller registers with
 * it; onDestroy stops the weather controller and unregisters the ELD controller before the base
 * teardown. A small string store in private SharedPreferences backs contains, getPersistentValue
 * and persistValue. launchDw runs LaunchPridatraOperation and either starts the returned Intent
 * or, on a "dwAlert" answer, asks the user and retries with justLaunch true.
 */
package com.vellaria.transflonowplus.v2.view.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.operation.LaunchPridatraOperation;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar;
import com.vellaria.transflonowplus.v2.widget.controller.ELDController;
import com.vellaria.transflonowplus.v2.widget.controller.WeatherController;

import javax.inject.Inject;

/**
 * The modern UI's home: the dials above, the fleet's menu below. It owns the weather and
 * hours-of-service controllers the dials share, keeps the small values the menu persists, and
 * opens the drive-safety screens.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * Name of the private SharedPreferences file that holds every persisted value; changing it
     * makes earlier values unreadable from here.
     */
    private static final String PREFS_NAME = "dashboard_values";

    /**
     * Filled by the inject call in onCreate; it is null until then, so nothing may use it before
     * that call.
     */
    @Inject
    MessageDispatcher messageDispatcher;

    private WeatherController weatherController;
    private ELDController eldController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before registerForEvents below, which receives this field.
        AppComponentProvider.getAppComponent().inject(this);
        setContentView(R.layout.activity_dashboard);
        weatherController = new WeatherController(this);
        eldController = new ELDController();
        // Paired with unregisterForUpdates in onDestroy; one without the other leaves the
        // controller attached to the dispatcher.
        eldController.registerForEvents(messageDispatcher);
        // a driver of several fleets gets the fleet chooser in the logo slot, as on the home bar
        if (Chest.getUserHelper(this).getRecipientsCount() > 1) {
            showRecipientChooser();
            showMultiFleetIndicator(true);
        }

        // On recreation the fragment manager restores the fragments already placed, so they are
        // added only on first creation to avoid replacing them with fresh ones.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dial_container, new DialFragment(), DialFragment.class.getName())
                    .replace(R.id.dashboard_container, new DashboardFragment<DashboardActivity>(), DashboardFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Both controller teardowns run before super.onDestroy, while the activity is still
        // intact.
        weatherController.stop();
        eldController.unregisterForUpdates(messageDispatcher);
        super.onDestroy();
    }

    /** The dashboard's bar: company logo, profile and overflow menu. */
    @Override
    protected CustomActionBar getCustomActionBar() {
        return new ModernCustomActionBar(this);
    }

    public WeatherController getWeatherController() {
        return weatherController;
    }

    public ELDController getELDController() {
        return eldController;
    }

    /**
     * Looked up on each call; MODE_PRIVATE keeps the file readable by this app only.
     */
    private SharedPreferences values() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lets callers tell a key never stored apart from one stored with an empty string, since
     * getPersistentValue returns null only when the key is absent.
     */
    public boolean contains(String key) {
        return values().contains(key);
    }

    public String getPersistentValue(String key) {
        return values().getString(key, null);
    }

    public void persistValue(String key, String value) {
        // apply writes to disk in the background, but a read through values() right after already
        // sees the new value.
        values().edit().putString(key, value).apply();
    }

    /**
     * Opens the drive-safety screens. The first try passes justLaunch false; when the operation
     * answers that the user must confirm first, the alert's proceed button retries with true.
     */
    public void launchDw(boolean justLaunch) {
        new Processor<Intent>().performOperation(Processor.getId(),
                new LaunchPridatraOperation(getApplicationContext(), justLaunch), new SimpleObserver<Intent>() {
                    @Override
                    public void onNext(Intent intent) {
                        // The progress dialog is hidden on every outcome, including the confirm
                        // path, which shows it again only if the user proceeds.
                        hideProgressDialog();
                        // A finishing activity cannot show a dialog or start a screen, and a null
                        // Intent has nothing to open, so both end here.
                        if (isFinishing() || intent == null) {
                            return;
                        }
                        // The action "dwAlert" is the operation's signal that the user must
                        // confirm first; any other action is treated as a screen to open.
                        if ("dwAlert".equals(intent.getAction())) {
                            new AlertDialog.Builder(DashboardActivity.this)
                                    .setMessage(R.string.dw_new_fleet_alert)
                                    .setPositiveButton(R.string.label_proceed, (dialog, which) -> {
                                        showProgressDialog(R.string.dialog_progress_loading);
                                        // The retry goes through the same observer, so a second
                                        // "dwAlert" would ask again; cancel only dismisses, and
                                        // nothing further runs.
                                        launchDw(true);
                                    })
                                    .setNegativeButton(R.string.label_cancel, (dialog, which) -> dialog.dismiss())
                                    .show();
                        } else {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The dialog is hidden before the error is shown so the error is not left
                        // behind a spinner.
                        hideProgressDialog();
                        showError(throwable);
                    }
                });
    }
}
