/*
 * Shows the user's profile: fleet name, email and fleet count. Its rows open the settings,
 * user-info, fleet and license screens, and a switch turns the modern UI mode on or off. modeStart
 * holds the preference from when the screen was first created, and modeEnd holds the latest
 * choice; both are kept across recreation through the saved state. When the two differ, back
 * rebuilds the home screen from a cleared task through UIModeRoute instead of simply returning.
 * The first toggle asks for confirmation in a dialog. Each confirmed toggle stores the preference
 * and logs a UI-mode event.
 */
package com.vellaria.transflonowplus.v2.view.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.analytics.Analytics;
import com.vellaria.transflonowplus.analytics.events.BaseEvent;
import com.vellaria.transflonowplus.analytics.events.UIModeEventData;
import com.vellaria.transflonowplus.analytics.events.UIModeToggled;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.operations.impl.analytics.LogEventOperation;
import com.vellaria.transflonowplus.ui.activities.profile.EditProfileActivity;
import com.vellaria.transflonowplus.ui.activities.profile.RecipientsActivity;
import com.vellaria.transflonowplus.ui.activities.profile.SettingsActivity;
import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfileContract;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl;
import com.vellaria.transflonowplus.v2.view.base.MVPBaseActivity;
import com.vellaria.transflonowplus.v2.view.dialogs.DialogHelper;
import com.vellaria.transflonowplus.v2.view.dialogs.DialogListener;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class UserProfileActivity extends MVPBaseActivity<ProfileContract.ProfilePresenter>
 implements ProfileContract.ProfileView, View.OnClickListener {

    private AlertDialog dialog;

    private TextView fleetCountLbl;
    private TextView fleetName;
    private TextView email;
    private Switch skinToggle;

    /**
     * These are bundle keys for modeStart and modeEnd in onSaveInstanceState.
     */
    private static final String START_EXTRA = "startMode";
    private static final String END_EXTRA = "endMode";
    /**
     * Whenever these two differ, onBackPressed goes to navigateHome instead of the normal back.
     */
    private boolean modeStart;
    private boolean modeEnd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle(R.string.title_activity_settings);
        setPresenter(new ProfilePresenterImpl(this));

        setupViews();
        addNotificationsIcons();

        // The preference is read only on first creation. After a rotation, both flags are
        // restored, so a toggle made earlier still counts. For example, start false, switch on,
        // rotate: start stays false and end stays true, so back goes home.
        if (savedInstanceState == null) {
            this.modeStart = getPresenter().doesUserWantModernMode();
            this.modeEnd = this.modeStart;
        } else {
            this.modeStart = savedInstanceState.getBoolean(START_EXTRA);
            this.modeEnd = savedInstanceState.getBoolean(END_EXTRA);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fleet count is refreshed on every start and the name and email on every resume.
        // Changes made in the launched fleet or user screens therefore show on return.
        updateFleetCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(START_EXTRA, this.modeStart);
        outState.putBoolean(END_EXTRA, this.modeEnd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_additional_settings:
                SettingsActivity.launch(this);
                break;
            case R.id.btn_user_info:
                EditProfileActivity.launch(this, getPresenter().getUserHelper());
                // !modeStart always differs from modeStart, so after opening this screen the next
                // back goes through navigateHome whatever the switch state is. The same holds for
                // the fleet row below.
                this.modeEnd = !this.modeStart;
                break;
            case R.id.btn_fleet_settings:
                RecipientsActivity.launch(this, getPresenter().getUserHelper());
                this.modeEnd = !this.modeStart;
                break;
            case R.id.btn_view_license:
                LicenseAgreementActivity.launchJustShow(this);
                break;
        }
    }

    @Override
    public void onUpButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // For example, start true and end false after a confirmed toggle means home is rebuilt.
        // Equal flags mean a plain back.
        if (this.modeStart != this.modeEnd) {
            navigateHome();
        } else {
            super.onBackPressed();
        }
    }

    private void navigateHome() {
        UIModeRoute modeManager = new UIModeRoute();
        Intent intent = modeManager.createHomeIntent(this);
        // NEW_TASK together with CLEAR_TASK clears the current task before home starts, so this
        // screen and everything beneath it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void setupViews() {
        View logoutItem = findViewById(R.id.rl_logout);
        View modernHeader = findViewById(R.id.modern_profile_header);
        TextView modernHeaderTitle = (TextView) findViewById(R.id.modern_profile_header_title);

        View additionalSettingsItem = findViewById(R.id.btn_additional_settings);
        View userInfoItem = findViewById(R.id.btn_user_info);
        View privacyItem = findViewById(R.id.btn_view_privacy);
        View licenseItem = findViewById(R.id.btn_view_license);
        View fleetsItem = findViewById(R.id.btn_fleet_settings);
        View skinToggleContainer = findViewById(R.id.skin_toggle_container);

        fleetName = (TextView) findViewById(R.id.fleet_name_tv);
        email = (TextView) findViewById(R.id.user_email_tv);

        fleetName.setText(getPresenter().getCurrentFleetName());
        email.setText(getPresenter().getUser().getEmail());

        skinToggle = (Switch) findViewById(R.id.skin_toggle);
        fleetCountLbl = (TextView) findViewById(R.id.fleet_count);

        // fleet-configured UI modes: 3 lets the user choose, 2 also allows the modern header
        int configureUIMode = getPresenter().getFleetConfiguredUIMode();
        // The switch row needs mode 3 and a phone. On a tablet it stays hidden even with mode 3.
        if (configureUIMode == 3 &&
                !getPresenter().isTablet()) {

            skinToggleContainer.setVisibility(View.VISIBLE);
        } else {
            skinToggleContainer.setVisibility(View.GONE);
        }

        // For example, with mode 2 and the preference on, the modern header shows while the switch
        // row stays hidden.
        if ((configureUIMode == 3 ||
                configureUIMode == 2) &&
                getPresenter().doesUserWantModernMode()) {

            modernHeader.setVisibility(View.VISIBLE);
            modernHeaderTitle.setVisibility(View.VISIBLE);

        } else {
            modernHeader.setVisibility(View.GONE);
            modernHeaderTitle.setVisibility(View.GONE);
        }

        logoutItem.setVisibility(View.GONE);

        additionalSettingsItem.setOnClickListener(this);
        userInfoItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        licenseItem.setOnClickListener(this);
        fleetsItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        // The switch is checked before the listener is attached, so setting its first state does
        // not trigger toggleEvent.
        skinToggle.setChecked(getPresenter().doesUserWantModernMode());
        skinToggle.setOnCheckedChangeListener((buttonView, isChecked) -> toggleEvent(isChecked));

    }

    private void updateFleetCount() {
        this.fleetCountLbl.setText(String.valueOf(getPresenter().getFleetCount()));
    }

    private void updateUserInfo() {
        if (this.fleetName != null && this.email != null) {
            this.fleetName.setText(getPresenter().getCurrentFleetName());
            this.email.setText(getPresenter().getUser().getEmail());
        }
    }

    private void toggleEvent(final boolean isChecked) {
        final UserProfileActivity activity = this;

        // Once the dialog has been shown, every later toggle applies at once without asking again.
        if (getPresenter().hasShownProfileSwapDialog()) {
            confirmModeToggle(isChecked);
        } else {
            this.dialog = DialogHelper.createCancellableConfirmationDialog(
                    activity,
                    R.string.dialog_message_skin_change,
                    R.string.label_continue,
                    R.string.label_cancel,
                    new DialogListener() {
                        @Override
                        public void onConfirmClick() {
                            confirmModeToggle(isChecked);
                        }

                        @Override
                        public void onCancelClick() {
                            cancelModeToggle(isChecked);
                        }
                    });
            // The flag is set only when the dialog is actually about to be shown. A cancel still
            // counts as shown.
            if (this.dialog != null && !this.dialog.isShowing()) {
                getPresenter().setHasShownProfileSwapDialog(true);
                this.dialog.show();
            }
        }

    }

    private void confirmModeToggle(boolean isChecked) {
        // modeEnd follows the confirmed value. For example, start false and confirming true makes
        // the flags differ, so back goes home.
        getPresenter().setUserWantsModernModeEnabled(isChecked);
        this.modeEnd = isChecked;
        UIModeEventData data = getPresenter().getUIModeEventData();
        Processor<BaseEvent> processor = new Processor<>();
        // The event is logged through a Processor with a null observer, so its result is not
        // watched. The same data is then sent to the analytics provider.
        processor.performOperation(Processor.getId(),
                new LogEventOperation(this, new UIModeToggled(data.fleetId, data.mode)),
                null);

        Analytics.getAnalyticsProvider().sendUIModeEvent(data.fleetId, data.mode);
    }

    private void cancelModeToggle(boolean isChecked) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            // Reverting the switch fires its change listener again with the old value, and that
            // call goes back through toggleEvent.
            this.skinToggle.setChecked(!isChecked);
        }
    }
}
