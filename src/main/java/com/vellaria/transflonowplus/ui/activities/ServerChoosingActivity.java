/*
 * Lets the user pick a server endpoint from a spinner, type a manual URI, switch remote logging
 * and choose a pilot environment, with all values kept in Chest. onCreate binds the views, paints
 * the buttons from stored state and restores the saved server index. The spinner listener tracks
 * the choice and shows the manual field only at position 1. The logging and pilot buttons write to
 * Chest as soon as they are clicked. The server choice is stored only by the done button, which
 * either returns or, when the screen was opened with check_configs and the server changed, clears
 * email confirmation and opens the pending activation screen.
 */
package com.vellaria.transflonowplus.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

/**
 * Activity required to manage server endpoint configurations.
 */
public class ServerChoosingActivity extends BaseActivity {

    private static final String TAG = Log.getNormalizedTag(ServerChoosingActivity.class);

    // views
    private EditText mManualServerUri;
    private Button mStartLog;
    private Button mStopLog;

    // pilot
    private Button pilotBtnDEV;
    private Button pilotBtnQA;
    private Button pilotBtnPROD;

    // Selected server index
    private int mSelectedServerIndex = -1;

    // Initial server index
    private int mInitialServerIndex;

    // Flag for checking configurations
    private boolean mCheckConfigs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // The log and pilot buttons must be bound before setClickListeners and setColors below use
        // them, or those calls would hit null fields.
        mStartLog = (Button) findViewById(R.id.logstart_btn);
        mStopLog = (Button) findViewById(R.id.logstop_btn);


        pilotBtnDEV = (Button) findViewById(R.id.pilot_dev);
        pilotBtnQA = (Button) findViewById(R.id.pilot_QA);
        pilotBtnPROD = (Button) findViewById(R.id.pilot_PROD);

        setClickListeners();
        // Paints the buttons from the values already stored, so the screen opens showing the
        // current logging and pilot state.
        setColors();

        setTitle(R.string.title_activity_server_settings);
        addLabeledButton(R.string.action_done);

        Intent checkConfigs = getIntent();
        // The extra defaults to false when the launching intent lacks it, so an ordinary opening
        // never leads to reactivation.
        mCheckConfigs = checkConfigs.getBooleanExtra("check_configs", false);

        Spinner serversSpinner = (Spinner) findViewById(R.id.spinner_servers);
        // Spinner positions follow the order of getServerUriLabels, and the code below relies on
        // position 1 being the manual entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, Chest.ServerUris.getServerUriLabels());
        serversSpinner.setAdapter(adapter);
        mManualServerUri = (EditText) findViewById(R.id.et_manual_server_uri);
        mInitialServerIndex = Chest.getInt(Chest.ServerUris.SELECTED_SERVER_INDEX, -1);
        // -1 means no index is stored; it is replaced by 0 and written back, so position 0 becomes
        // the stored choice.
        if (mInitialServerIndex == -1) {
            mInitialServerIndex = 0; // Initial or invalid value
            Chest.ServerUris.setSelectedServerUri(0);
        }
        serversSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 shows the manual field.
                if (position == 1) {
                    mManualServerUri.setVisibility(View.VISIBLE);
                    String selectedUri = Chest.ServerUris.getSelectedServerUri(position);
                    // The field is filled from the stored URI when the preset for this position is
                    // non-empty or the screen opened on position 1; otherwise it keeps whatever
                    // text it already had.
                    if (!selectedUri.isEmpty() || mInitialServerIndex == 1) {
                        mManualServerUri.setText(Chest.getString(Chest.ServerUris.SELECTED_SERVER_URI, ""));
                    }
                } else {
                    mManualServerUri.setVisibility(View.INVISIBLE);
                }

                // Only recorded here; nothing reaches Chest until done is pressed.
                mSelectedServerIndex = position;
                Log.d(TAG, "Selected server: " + parent.getAdapter().getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Called after the listener is attached, so onItemSelected can run for the restored index
        // and replace the -1 start value of mSelectedServerIndex.
        serversSpinner.setSelection(mInitialServerIndex, true);


    }

    /**
     * Each button stores its setting in Chest at once and repaints through setColors. Leaving with
     * back or up does not undo these writes.
     */
    private void setClickListeners() {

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
    }

    /**
     * Colors the start or stop logging button as active according to the stored flag, and
     * highlights the pilot button that matches the stored environment. A value other than DEV, QA
     * or PROD matches no case and leaves the pilot colors as they were.
     */
    private void setColors() {
        if (Chest.getRemoteLogging()) {
            mStartLog.setBackgroundColor(getResources().getColor(R.color.green_pressed));
            mStartLog.setTextColor(getResources().getColor(R.color.white));
            mStopLog.setBackgroundColor(getResources().getColor(R.color.bg_window_gray));
            mStopLog.setTextColor(getResources().getColor(R.color.black));
        } else {
            mStopLog.setBackgroundColor(getResources().getColor(R.color.red_pressed));
            mStopLog.setTextColor(getResources().getColor(R.color.white));
            mStartLog.setBackgroundColor(getResources().getColor(R.color.bg_window_gray));
            mStartLog.setTextColor(getResources().getColor(R.color.black));
        }

        String pilotEnv = Chest.Pilot.getEnvironment();

        switch (pilotEnv){
            case "DEV": {
                pilotBtnDEV.setBackgroundColor(getResources().getColor(R.color.green_pressed));
                pilotBtnDEV.setTextColor(getResources().getColor(R.color.white));
                pilotBtnQA.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnQA.setTextColor(getResources().getColor(R.color.black));
                pilotBtnPROD.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnPROD.setTextColor(getResources().getColor(R.color.black));
                break;
            }
            case "QA": {
                pilotBtnDEV.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnDEV.setTextColor(getResources().getColor(R.color.black));
                pilotBtnQA.setBackgroundColor(getResources().getColor(R.color.green_pressed));
                pilotBtnQA.setTextColor(getResources().getColor(R.color.white));
                pilotBtnPROD.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnPROD.setTextColor(getResources().getColor(R.color.black));
                break;
            }
            case "PROD": {
                pilotBtnDEV.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnDEV.setTextColor(getResources().getColor(R.color.black));
                pilotBtnQA.setBackgroundColor(getResources().getColor(R.color.white_with_transparency));
                pilotBtnQA.setTextColor(getResources().getColor(R.color.black));
                pilotBtnPROD.setBackgroundColor(getResources().getColor(R.color.green_pressed));
                pilotBtnPROD.setTextColor(getResources().getColor(R.color.white));
                break;
            }
        }

    }
    @Override
    public void onLabeledButtonClicked() {
        boolean manualChanged = false;
        // The field is visible only while position 1 is chosen, so the URI is checked and stored
        // only for that choice.
        if (mManualServerUri.getVisibility() == View.VISIBLE) {
            String manualServerUriString = mManualServerUri.getText().toString().trim();
            if (!StringUtils.isValidUrl(manualServerUriString)) {
                showToast("Server URI is invalid." + "\n" + "It should be like" + "\n" + "https://smdomain.com" + "\nor\n" + "http://192.168.1.127:8080");
                // Returning here keeps the screen open and stores nothing, not even the spinner
                // index.
                return;
            }
            if (!manualServerUriString.equals(Chest.getString(Chest.ServerUris.SELECTED_SERVER_URI, ""))) {
                manualChanged = true;
            }
            Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, manualServerUriString);
        }
        // Written even when it equals the initial index.
        Chest.ServerUris.setSelectedServerUri(mSelectedServerIndex);
        // For example, initial 0 and selected 1 lead to reactivation, while choosing 0 again with
        // the field hidden does not. Both cases need check_configs to be true.
        if (mCheckConfigs && (manualChanged || mInitialServerIndex != mSelectedServerIndex)) {
            Chest.RegistrationInfo.setEmailConfirmed(false);
            PendingActivationActivity.launchActivity(this);
        } else {
            // Calls the superclass directly and skips this class's onBackPressed, so no "reverted"
            // toast follows a save.
            super.onBackPressed();
        }
    }

    @Override
    public void onUpButtonClicked() {
        // The spinner index and manual URI were never stored, so leaving keeps their old values;
        // logging and pilot changes remain.
        showToast("Changes were reverted");
        super.onUpButtonClicked();
    }

    @Override
    public void onBackPressed() {
        // Same as the up button: the server choice stays unsaved, but logging and pilot settings
        // were already written.
        showToast("Changes were reverted");
        super.onBackPressed();
    }
}
