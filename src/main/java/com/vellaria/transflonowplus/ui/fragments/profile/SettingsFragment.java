/*
 * Builds the settings screen from a layout, loads each checked row and text field from values held
 * in Chest, and writes each change straight back to Chest as the user taps. Hidden controls appear
 * only after more than 15 taps on the version label: server choice, remote-logging start/stop,
 * pilot environment buttons, the environment row, the token field and, when any recipient has ELD
 * enabled, the ELD fields. A separate tap counter on the demo container reveals a password field,
 * and a matching password or an earlier unlock shows the demo toggle. setColors repaints the
 * logging and pilot buttons from Chest after each change, and onStop saves the ELD database and
 * server fields.
 */
package com.vellaria.transflonowplus.ui.fragments.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.ServerChoosingActivity;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import rx.Observer;

/**
 * Acts as the click listener for the four checked rows and the server button; every other control
 * gets its own anonymous listener inside onCreateView.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    private CheckedTextView mAutodetectBorders;
    private CheckedTextView mSaveHosPassword;
    private CheckedTextView mToggleLoadMessages;
    private CheckedTextView mUseExternalCamera;
    private ViewGroup mEldSettingsContainer;
    private TextView mEldSettingLabel;
    private EditText mEldDatabase;
    private EditText mEldServer;
    private EditText token;
    private Button mResetELD;
    private View dwEnvView;
    private EditText mDemoPassword;
    private Button mDemoBtn;
    private CheckBox mDemoToggle;
    /**
     * Counts taps on the demo container; it is zeroed only in onCreateView, so the count carries
     * over across pause and resume while the view exists.
     */
    private int mDemoCount;
    private View mDemoContainer;
    private Button mStartLog;
    private Button mStopLog;
    private Button pilotBtnDEV;
    private Button pilotBtnQA;
    private Button pilotBtnPROD;
    private View pilotBtnContainer;
    /**
     * Counts taps on the version label toward the unlock; onResume zeroes it, so leaving and
     * returning to the screen means starting the 16 taps again.
     */
    private int mServerTaps;
    /**
     * Computed once in onCreateView and read by the unlock handler and onStop, so it is not
     * refreshed if recipients change while this view is alive.
     */
    private boolean mELDEnabled;

    @Override
    public void onResume()
    {
        super.onResume();
        // Example: 10 taps, then the screen is paused and resumed, leaves the count at 0 and 16
        // new taps are needed.
        mServerTaps = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);

        mAutodetectBorders = (CheckedTextView) root.findViewById(R.id.ctv_settings_autodetect_borders);
        // Border autodetection defaults to checked when nothing is stored; the other rows default
        // to unchecked.
        mAutodetectBorders.setChecked(Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true));
        mAutodetectBorders.setOnClickListener(this);

        token = (EditText) root.findViewById(R.id.fcm_token);
        // The token text is filled now, but the field's visibility is changed only by the
        // version-label unlock.
        token.setText(Chest.RegistrationInfo.getFcmToken());

        mUseExternalCamera = (CheckedTextView) root.findViewById(R.id.ctv_settings_use_external_camera);
        mUseExternalCamera.setChecked(Chest.Configs.getUseExternalCameraApp());
        mUseExternalCamera.setOnClickListener(this);

        mSaveHosPassword = (CheckedTextView) root.findViewById(R.id.ctv_settings_save_hos_password);
        mSaveHosPassword.setChecked(Chest.getBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, false));
        // The save-HOS-password row is offered only when the active recipient's features allow
        // ELD; otherwise it is hidden and its listener removed as well.
        if (Chest.getRecipientActived(getContext()).getFeatures().canEld())
        {
            mSaveHosPassword.setOnClickListener(this);
            mSaveHosPassword.setVisibility(View.VISIBLE);
        } else {
            mSaveHosPassword.setOnClickListener(null);
            mSaveHosPassword.setVisibility(View.GONE);
        }

        mToggleLoadMessages = (CheckedTextView) root.findViewById(R.id.ctv_settings_toggle_load_messages);
        mToggleLoadMessages.setChecked(Chest.getBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, false));
        mToggleLoadMessages.setOnClickListener(this);

        mEldSettingsContainer = (ViewGroup) root.findViewById(R.id.eld_settings_container);
        mEldSettingLabel = (TextView) root.findViewById(R.id.tv_eld_config_settings);
        mEldDatabase = (EditText) root.findViewById(R.id.et_eld_database);
        mEldServer = (EditText) root.findViewById(R.id.et_eld_server_path);
        mResetELD = (Button) root.findViewById(R.id.btn_reset_eld);
        // Reset asks for confirmation first; only the OK button calls resetELD, and cancel just
        // dismisses the dialog.
        mResetELD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Are you sure that you want to reset ELD?");
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetELD();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        dwEnvView = root.findViewById(R.id.dw_container);
        // The Pridatra environment row starts hidden and is shown only by the version-label
        // unlock.
        dwEnvView.setVisibility(View.GONE);
        TextView dwEnvTv = (TextView)root.findViewById(R.id.dw_env_label);
        dwEnvTv.setText(BehaviorHelper.getPridatraEnvironment());

        // Set up demo mode switch
        mDemoCount = 0;
        // The password field, submit button and toggle start INVISIBLE rather than GONE, so they
        // keep their layout space until the tap unlock shows them.
        mDemoPassword = (EditText) root.findViewById(R.id.demo_password);
        mDemoPassword.setVisibility(View.INVISIBLE);
        mDemoContainer = root.findViewById(R.id.demo_container);
        mDemoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                demoButtonClickEvent();
            }
        });
        mDemoBtn = (Button) root.findViewById(R.id.submit_demo_btn);
        mDemoBtn.setVisibility(View.INVISIBLE);
        mDemoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateDemoPassword();
            }
        });
        mDemoToggle = (CheckBox) root.findViewById(R.id.demo_toggle);
        mDemoToggle.setVisibility(View.INVISIBLE);
        // This listener also fires when showDemoToggle calls setChecked with a value different
        // from the current one, so showing the toggle can store the demo flag again and show a
        // toast.
        mDemoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                toggleDemoMode(isChecked);
            }
        });

        //Set up remote logging buttons
        mStartLog = (Button) root.findViewById(R.id.logstart_btn);
        mStopLog = (Button) root.findViewById(R.id.logstop_btn);
        pilotBtnDEV = (Button) root.findViewById(R.id.pilot_dev);
        pilotBtnQA = (Button) root.findViewById(R.id.pilot_QA);
        pilotBtnPROD = (Button) root.findViewById(R.id.pilot_PROD);
        pilotBtnContainer = root.findViewById(R.id.pilot_container);


        // Start and stop only flip the remote-logging flag in Chest; setColors then repaints both
        // buttons from that stored flag.
        mStartLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chest.setRemoteLogging(true);
                setColors();
            }

        });

        mStopLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chest.setRemoteLogging(false);
                setColors();

            }
        });

        // Each pilot button stores one of three literal strings, which must match the cases in
        // setColors exactly for the highlight to follow.
        pilotBtnDEV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chest.Pilot.setEnvironment("DEV");
                setColors();
            }
        });

        pilotBtnQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chest.Pilot.setEnvironment("QA");
                setColors();
            }
        });

        pilotBtnPROD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chest.Pilot.setEnvironment("PROD");
                setColors();
            }
        });

        // Paints the buttons once up front so they show the stored state before any click.
        setColors();

        mELDEnabled = Chest.getUserHelper(getContext()).isThereAnyRecipientsWithELDEnabled();
        if (mELDEnabled)
        {
            mResetELD.setVisibility(View.VISIBLE);
            // The ELD fields are prefilled here, but their container stays hidden until the
            // unlock, and onStop writes whatever they hold back to Chest.
            mEldDatabase.setText(Chest.getString("geotab:previous:database:name", ""));
            mEldServer.setText(Chest.getString("geotab:previous:server:path", ""));
        }

        // The label reads as the app title, then " version: ", then the client version from Chest.
        SpannableString versionString =
                new SpannableString(getString(R.string.config_app_title) + " version: " + Chest.BuildInfo.getClientVersion());
        // Italicizes the first 15 characters; the span flags matter only for text inserted at its
        // edges, and this string is not edited afterward.
        versionString.setSpan(new StyleSpan(Typeface.ITALIC), 0, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        TextView versionTextView = (TextView) root.findViewById(R.id.tv_transflo_version);
        versionTextView.setText(versionString);


        // The server button's click goes through onClick below to ServerChoosingActivity; only the
        // unlock changes its visibility.
        Button serverSettings = (Button) root.findViewById(R.id.ctv_settings_select_server);
        serverSettings.setOnClickListener(this);
        versionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pre-increment makes the 16th tap the first to unlock; every later tap
                // reapplies the visibility and reloads the ELD fields from Chest, replacing any
                // edits typed since the last stop.
                if (++mServerTaps > 15) {
                    serverSettings.setVisibility(View.VISIBLE);
                    mStartLog.setVisibility(View.VISIBLE);
                    mStopLog.setVisibility(View.VISIBLE);
                    pilotBtnContainer.setVisibility(View.VISIBLE);
                    dwEnvView.setVisibility(View.VISIBLE);
                    token.setVisibility(View.VISIBLE);

                    if (mELDEnabled)
                    {
                        mEldSettingsContainer.setVisibility(View.VISIBLE);
                        mEldSettingLabel.setVisibility(View.VISIBLE);
                        mEldDatabase.setText(Chest.getString("geotab:previous:database:name", ""));
                        mEldServer.setText(Chest.getString("geotab:previous:server:path", ""));
                    }
                }
            }
        });

        return root;
    }

    /**
     * Highlights whichever logging state is stored, green on start when on and red on stop when
     * off, and greys the other button; then greens the stored pilot environment button.
     */
    private void setColors()
    {
        if(Chest.getRemoteLogging())
        {
            mStartLog.setBackgroundColor(getResources().getColor(R.color.green_pressed));
            mStartLog.setTextColor(getResources().getColor(R.color.white));
            mStopLog.setBackgroundColor(getResources().getColor(R.color.bg_window_gray));
            mStopLog.setTextColor(getResources().getColor(R.color.black));
        }
        else
        {
            mStopLog.setBackgroundColor(getResources().getColor(R.color.red_pressed));
            mStopLog.setTextColor(getResources().getColor(R.color.white));
            mStartLog.setBackgroundColor(getResources().getColor(R.color.bg_window_gray));
            mStartLog.setTextColor(getResources().getColor(R.color.black));
        }

        // If the stored environment matches none of the three cases, no branch runs and the pilot
        // buttons keep whatever colors they already had.
        String pilotEnv = Chest.Pilot.getEnvironment();
        switch(pilotEnv)
        {
            case ("DEV"):
                pilotBtnDEV.setBackgroundColor(getResources().getColor(R.color.green_pressed));
                pilotBtnDEV.setTextColor(getResources().getColor(R.color.white));
                pilotBtnQA.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnQA.setTextColor(getResources().getColor(R.color.black));
                pilotBtnPROD.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnPROD.setTextColor(getResources().getColor(R.color.black));
                break;
            case ("QA"):
                pilotBtnDEV.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnDEV.setTextColor(getResources().getColor(R.color.black));
                pilotBtnQA.setBackgroundColor(getResources().getColor(R.color.green_pressed));
                pilotBtnQA.setTextColor(getResources().getColor(R.color.white));
                pilotBtnPROD.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnPROD.setTextColor(getResources().getColor(R.color.black));
                break;
            case ("PROD"):
                pilotBtnDEV.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnDEV.setTextColor(getResources().getColor(R.color.black));
                pilotBtnQA.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnQA.setTextColor(getResources().getColor(R.color.black));
                pilotBtnPROD.setBackgroundColor(getResources().getColor(R.color.green_pressed));
                pilotBtnPROD.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Logs the user out through GeotabManager, sets the ELD reset flag and blanks both fields;
     * since onStop writes the fields back while ELD is enabled, the stored database name and
     * server path become empty at the next stop.
     */
    private void resetELD()
    {
        GeotabManager.getInstance(getContext()).logoutUser(null);
        Chest.putBoolean(Chest.RegistrationInfo.ELD_RESET, true);
        mEldDatabase.setText("");
        mEldServer.setText("");
    }

    /**
     * As with the version label, the 16th tap reveals the password field and submit button, and
     * every later tap shows them again.
     */
    private void demoButtonClickEvent() {
        if (++mDemoCount > 15) {
            // Allow access to entering the demo password
            mDemoBtn.setVisibility(View.VISIBLE);
            mDemoPassword.setVisibility(View.VISIBLE);
            // If they have already entered the correct password, show the toggle
            if (Chest.Configs.getHasEnabledDemo())
                showDemoToggle();
        }
    }
    /**
     * Empty input is ignored. Otherwise the toggle is unlocked when demo was already enabled or
     * the input equals the password from BehaviorHelper; success stores the enabled flag, so later
     * tap unlocks show the toggle without a password.
     */
    private void validateDemoPassword(){
        String password = mDemoPassword.getText().toString();
        if (!StringUtils.isEmpty(password)) {
            String pw = BehaviorHelper.getDemoModePassword();
            boolean enabled = Chest.Configs.getHasEnabledDemo();
            if ( enabled || (pw != null && password.equals(pw))) {
                Chest.Configs.setHasEnabledDemoMode(true);
                showDemoToggle();
            }
        }
    }
    /**
     * Sets the checkbox to the stored demo-mode value before making it visible, so the toggle
     * opens in the saved state.
     */
    private void showDemoToggle() {
        if (Chest.Configs.getUseDemoMode())
            mDemoToggle.setChecked(true);
        else
            mDemoToggle.setChecked(false);
        mDemoToggle.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the new demo-mode value and confirms it with a short toast.
     */
    private void toggleDemoMode(boolean isToggledOn) {
        if (isToggledOn) {
            Chest.Configs.setUseDemoMode(true);
            Toast.makeText(getContext(), "Demo Enabled", Toast.LENGTH_SHORT).show();
        } else {
            Chest.Configs.setUseDemoMode(false);
            Toast.makeText(getContext(), "Demo Disabled", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The ELD fields, loaded from Chest when the view is created, are written back on every
        // stop while ELD is enabled, so the fields' contents at stop time replace the stored values.
        if (mELDEnabled)
        {
            Chest.putString("geotab:previous:database:name", mEldDatabase.getText().toString());
            Chest.putString("geotab:previous:server:path", mEldServer.getText().toString());
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case (R.id.ctv_settings_autodetect_borders):
                mAutodetectBorders.setChecked(!mAutodetectBorders.isChecked());
                Chest.putBoolean(Chest.Configs.AUTODETECT_BORDERS, mAutodetectBorders.isChecked());
                break;
            case (R.id.ctv_settings_save_hos_password):
                mSaveHosPassword.setChecked(!mSaveHosPassword.isChecked());
                Chest.putBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, mSaveHosPassword.isChecked());
                break;
            case (R.id.ctv_settings_toggle_load_messages):
                mToggleLoadMessages.setChecked(!mToggleLoadMessages.isChecked());
                Chest.putBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, mToggleLoadMessages.isChecked());
                // Changing the load-message setting also asks ProcessorHelper to clear cached chat
                // messages, with the result reported to the observer below.
                ProcessorHelper.getInstance().clearChatMessages(removeMessageCacheOberver);
                break;
            case (R.id.ctv_settings_use_external_camera):
                mUseExternalCamera.setChecked(!mUseExternalCamera.isChecked());
                Chest.Configs.setUseExternalCameraApp(mUseExternalCamera.isChecked());
                break;
            case (R.id.ctv_settings_select_server):
                Intent intent = new Intent(getActivity(), ServerChoosingActivity.class);
                // Starts ServerChoosingActivity with the boolean extra "check_configs" set to
                // true.
                intent.putExtra("check_configs", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * A field initializer, so it exists from construction, before any click can use it. A true
     * result is logged, a false result is dropped silently and an error prints its stack trace.
     */
    private Observer<Boolean> removeMessageCacheOberver = new SimpleObserver<Boolean>() {
        @Override
        public void onNext(Boolean aBoolean)
        {
            if (aBoolean)
            {
                Log.d(TAG, "cached messages successfully cleared");
            }
        }

        @Override
        public void onError(Throwable throwable)
        {
            throwable.printStackTrace();
        }
    };
}
