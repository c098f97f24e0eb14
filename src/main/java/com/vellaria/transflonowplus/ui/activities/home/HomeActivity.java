/*
 * Acts as the app's home screen. It places the home fragment on first creation, and on each start
 * it shows any UI-mode alert carried by the intent, toggles the support chat icon and sends start
 * commands to the foreground services. On each resume it hands off to the integration screen and
 * finishes when external integration data is present and registration is done. Back moves the
 * whole task to the background instead of closing the screen.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.pridatra.service.PridatraForegroundService;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.home.HomeFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;

public class HomeActivity extends BaseActivity {
    private static final String TAG = Log.getNormalizedTag(HomeActivity.class);
    private static final String FRAGMENT_TAG_HOME = HomeFragment.class.getName();

    @Override
    public void onBackPressed() {
        // Keeps the activity alive: the task is sent behind other apps instead of this screen
        // being popped.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        handleGeotabRetry();

        // Skipped on recreation because the fragment manager restores the existing fragment.
        if (savedInstanceState == null) placeProperFragment(FRAGMENT_TAG_HOME);

        handleFCM();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag and message come from the activity's current intent and are read on every
        // start, not only the first one.
        if (getIntent() != null) {
            boolean showDialog = getIntent().getBooleanExtra("showDialogExtra", false);

            if (showDialog) {
                String message = getIntent().getStringExtra("dialogMessageExtra");
                showUIModeAlert(message);
            }
        }

        // The icon is shown only when the flavor enables support chat and either all fleets get it
        // or the active recipient has ELD. The recipient is consulted only when the all-fleets
        // check is false.
        if (BehaviorHelper.getSupportChatEnabledForFlavor() &&
                (BehaviorHelper.getSupportChatEnabeldForAllFleets() ||
                Chest.getRecipientActived(this).getFeatures().canEld()))
            showSupportChatIcon();
        else hideSupportChatIcon();

        addAlertsMessagesHelpIcons();

        startForegroundService();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ExternalIntegrationHelper.hasData() &&
                ExternalIntegrationHelper.isRegistrationFinished()) {
            // CLEAR_TOP with SINGLE_TOP reuses an integration activity already in the task.
            // Finishing afterwards keeps the home screen out of the back stack.
            Intent i = new Intent(this, IntegrationActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(i);

            finish();
        }
    }

    /**
     * Called from every onStart, so the start actions are sent again each time. The HOS service
     * always starts; Pridatra starts only while logged in.
     */
    private void startForegroundService() {
        startHOSService();
        if (Chest.PridaTra.isLoggedIn()) startPridaTraService();
    }

    private void startPridaTraService() {
        Intent intent = new Intent(this, PridatraForegroundService.class);
        // The action string tells the Pridatra service which start command it is receiving.
        intent.setAction("startPridatraAction");
        startService(intent);
    }

    private void startHOSService() {
        Intent intent = new Intent(this, HOSForegroundService.class);
        // The HOS service is started with the "defaultStart" action. Because this runs on every
        // start, the service receives the command repeatedly.
        intent.setAction("defaultStart");
        startService(intent);
    }
}
