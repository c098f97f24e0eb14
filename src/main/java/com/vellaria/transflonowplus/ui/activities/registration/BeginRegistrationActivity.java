/*
 * Entry screen for registration: it offers a legacy-data transfer, a begin-registration button and
 * a hidden server picker. onCreate shows the transfer button and sets the legacy scheme flag by
 * whether the legacy app has data to move, and onResume re-checks that when the screen returns.
 * Tapping the logo more than fifteen times reveals the current server label and a settings button
 * that opens ServerChoosingActivity. The label is refreshed when that activity returns. Either
 * registration path stores a recipient ID and opens LicenseAgreementActivity; when an external app
 * supplied data, a dialog offers to register with its recipient ID.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.migration.MigrationHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.ui.activities.ServerChoosingActivity;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;

public class BeginRegistrationActivity extends BaseActivity
{
	/**
	 * Request code for ServerChoosingActivity; onActivityResult checks for it before refreshing
	 * the server label.
	 */
	private static final int REQUEST_CODE_SETTINGS_ACTIVITY = 6725;
	private static final String TAG = Log.getNormalizedTag(BeginRegistrationActivity.class);
	private Button transferBtn;
	private Button settingsButton;
	/**
	 * Counts logo taps since onCreate; it is not saved, so recreation starts the count again at
	 * zero.
	 */
	private int mLogoTab;
	private ImageView tfLogo;
	private String mCurrentServerLabel;
	private TextView mCurrentServerTextView;

	/**
	 * The three flags clear any existing task so this screen becomes its root; NEW_TASK also lets
	 * the caller pass a non-Activity context.
	 */
	public static void launch(Context context)
	{
		Intent launch = new Intent(context, BeginRegistrationActivity.class);
		launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(launch);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_begin_registration);


		mLogoTab = 0;
		tfLogo = (ImageView)findViewById(R.id.iv_begin_registration_logo);

		transferBtn = (Button)findViewById(R.id.btn_transfer_data);
		// The legacy scheme is enabled with false when legacy data is waiting to be transferred
		// and with true otherwise; onResume later updates only the button and not this setting.
		if (MigrationHelper.isDataToTransferFromLegacyApp(this)) {
			transferBtn.setVisibility(View.VISIBLE);
			ExternalIntegrationHelper.EnableLegacyScheme(this, false);
		} else {
			transferBtn.setVisibility(View.GONE);
			ExternalIntegrationHelper.EnableLegacyScheme(this, true);
		}
		transferBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(MigrationHelper.getIntentToStarTransfer());
			}
		});

		// Display the current server
		final String currentServer = Chest.ServerUris.getSelectedServerLabel().toUpperCase();
		Log.i(TAG, "Current server URI: " + currentServer);
		mCurrentServerLabel = getString(R.string.label_current_server);
		mCurrentServerTextView = (TextView)findViewById(R.id.tv_current_server);
		// The server label starts invisible and is shown only after the logo-tap sequence below.
		mCurrentServerTextView.setVisibility(View.INVISIBLE);
		FontUtil.setRegularTypeface(mCurrentServerTextView);
		// mCurrentServerTextView and mCurrentServerLabel are assigned just above, so the null
		// check in setCurrentServerLabel passes here.
		setCurrentServerLabel(currentServer);

		setupCustomerButtons();

		settingsButton = (Button)findViewById(R.id.btn_begin_registration_settings);
		FontUtil.setRegularTypeface(settingsButton);

		tfLogo.setOnClickListener(v -> {
            mLogoTab++;
            // For example, the 16th tap makes mLogoTab 16, which is greater than 15 and reveals
            // the server label and settings button; every later tap repeats the same steps.
            if (mLogoTab > 15) {
                mCurrentServerTextView.setVisibility(View.VISIBLE);
                settingsButton.setVisibility(View.VISIBLE);
                settingsButton.setOnClickListener(v1 -> startActivityForResult(new Intent(BeginRegistrationActivity.this, ServerChoosingActivity.class), REQUEST_CODE_SETTINGS_ACTIVITY));
            }
        });

        // When an external app has supplied registration data, the user is asked at once whether
        // to register with its recipient ID.
        if (ExternalIntegrationHelper.hasData()) {
            ExternalRegistrationRequestDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

		if (MigrationHelper.isDataToTransferFromLegacyApp(this))
		{
			transferBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			transferBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * We use this to {@link ServerChoosingActivity} result codes. Namely, to display the current server
	 * the user is being directed to.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The server label is refreshed for every return from the settings screen, whatever its
		// result code, because the selection is read back from Chest rather than from the returned
		// intent.
		if(requestCode == REQUEST_CODE_SETTINGS_ACTIVITY) {
			final String currentServer = Chest.ServerUris.getSelectedServerLabel().toUpperCase();
			setCurrentServerLabel(currentServer);
			Log.i(TAG, "New server URI: " + currentServer);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void setupCustomerButtons()
	{
		Button beginRegistrationButton = (Button)findViewById(R.id.btn_begin_registration);
		FontUtil.setRegularTypeface(beginRegistrationButton);
		// The main button always registers with the fixed recipient ID given here and without
		// auto-registration.
		beginRegistrationButton.setOnClickListener(v -> goToNextActivity("CALJNDVR",false));
	}


	private void goToNotUsedActivity(View v)
	{
		goToNextActivity("NOT_USED", false);
	}

	/**
	 * Stores the recipient ID in Chest before starting the license screen, so later steps read it
	 * from there; the "autoRegister" extra is added only when auto_reg is true.
	 */
	private void goToNextActivity(final String recipientID, boolean auto_reg)
	{
		// Adding the Recipient ID for registration purposes.
		Chest.RegistrationInfo.setRecipientId(recipientID);
		Intent intent = new Intent(this, LicenseAgreementActivity.class);

		if (auto_reg) {
			intent.putExtra("autoRegister", true);
		}
		startActivity(intent);
	}

	private void setCurrentServerLabel(final String currentServer) {
		if(mCurrentServerTextView != null) {
			// mCurrentServerLabel is a format string, and the upper-cased server label fills its
			// placeholder.
			mCurrentServerTextView.setText(String.format(mCurrentServerLabel, currentServer));
		}
	}

    /**
     * The dialog can be closed only by one of its two buttons: it is not cancelable and ignores
     * touches outside. Yes registers with the external recipient ID and auto-registration, and
     * Cancel finishes the activity.
     */
    private void ExternalRegistrationRequestDialog()
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(R.string.label_alert);
		alertBuilder.setMessage(String.format(getResources().getString(R.string.external_app_dialog_message), ExternalIntegrationHelper.getRecipientId()));
		alertBuilder.setCancelable(false);
		alertBuilder.setPositiveButton(R.string.label_yes, (dialog, which) -> {
            dialog.dismiss();
            goToNextActivity(ExternalIntegrationHelper.getRecipientId(), true);
        });
		alertBuilder.setNegativeButton(R.string.label_cancel, (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
		AlertDialog alert = alertBuilder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
	}
}
