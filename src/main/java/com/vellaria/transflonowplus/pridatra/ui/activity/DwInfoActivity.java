/*
 * Collects the driver's license country, state and number, plus name and email fields filled from
 * a stored user, and sends them to the server before moving on in the driver flow. The user comes
 * from an intent parcel or from JSON stored in Chest, and selecting that user's country makes the
 * country listener rebuild the state list and select the saved state. On the labeled button,
 * validateInput copies the chosen values into currentUser, and saveDriverInfoOnServer then posts
 * them under an operation id that survives recreation through the saved bundle. The observer
 * clears that id, stores the user JSON only on success, and picks the next screen from intent
 * extras.
 */
package com.vellaria.transflonowplus.pridatra.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.CountryModel;
import com.vellaria.transflonowplus.pridatra.data.model.DWUser;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;

/**
 * Class is used for collecting additional information about user and save it to shared preferences
 * Name, surname, dl# and license state information is used for Drive Wyze app.
 */
public class DwInfoActivity extends BaseActivity {
    private static final String TAG = DwInfoActivity.class.getSimpleName();
    /**
     * Display names chosen in the spinners; they can hold the placeholder text, which
     * validateInput treats as no choice.
     */
    private String selectedCountry = null;
    private String selectedState = null;
    /**
     * Id of the in-flight save request. Any value below 1 means none, and the observer resets it
     * to -1 when the request ends either way.
     */
    private long saveDriverInfoOperationId = -1;
    private final String SAVE_DRIVER_INFO_OPERATION_KEY = "save_driver_info_operation";
    /**
     * Both placeholders must stay equal to the literal that validateInput compares against, or the
     * placeholder would pass as a real country or state.
     */
    private final String COUNTRY_PLACEHOLDER = "- Select One -";
    private final String STATE_PLACEHOLDER = "- Select One -";

    private Spinner countrySpinner;
    private Spinner stateSpinner;
    private EditText firstNameET;
    private EditText lastNameET;
    private EditText emailET;
    private EditText driverLicenseNumberET;

    private ArrayAdapter<String> countryAdapter;
    private ArrayAdapter<String> stateAdapter;

    /**
     * Loaded in getSavedUserInfo. validateInput writes the chosen country, state and license
     * number into it, and the save request is built from it, so a null user blocks saving.
     */
    private DWUser currentUser;

    /**
     * One observer instance serves every save request of this screen.
     */
    private final DwInfoActivity.DwSaveDriverInfoObserver dwSaveDriverInfoObserver = new DwSaveDriverInfoObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dw_info);

        // Runs before any save can start, so a request id kept from before recreation is restored
        // rather than replaced.
        initVariables(savedInstanceState);

        // Sets the PridaTra logged-in flag to false on every creation, including recreation after
        // a configuration change.
        Chest.PridaTra.setIsLoggedIn(false);

        setTitle(R.string.title_activity_dw_driver_info);

        setupViews();

        // Must follow setupViews, because it needs the adapters and the country listener that
        // setupViews creates.
        getSavedUserInfo();
    }

    /**
     * Method initiates local variables from savedInstanceState bundle
     */
    private void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The -1 default means no save was pending when the state was saved.
            saveDriverInfoOperationId = savedInstanceState.getLong(SAVE_DRIVER_INFO_OPERATION_KEY, -1);
        }
    }

    /**
     * Method gets all the views from inflated layout and sets needed behaviour
     */
    private void setupViews() {
        setupLabelButton();

        countrySpinner = (Spinner) findViewById(R.id.dw_country_spinner);
        // if selected country changed then state state dropdown list should be changed accordingly
        stateSpinner = (Spinner) findViewById(R.id.dw_state_spinner);
        // When getCountry returns null, the state adapter is emptied completely, not even keeping
        // its placeholder, and selectedState keeps its old value.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCountry = (String) parent.getItemAtPosition(position);
                ArrayList<String> list = getNewList(STATE_PLACEHOLDER);

                CountryModel countryModel = getUserHelper().getmPridatraOptions().getCountry(selectedCountry);
                if (countryModel == null) {
                    list = new ArrayList<>();
                    stateAdapter.clear();
                    stateAdapter.addAll(list);
                } else {
                    list.addAll(getUserHelper().getStateDisplayNames(countryModel));

                    stateAdapter.clear();
                    stateAdapter.addAll(list);

                    // For a loaded user, the saved state name is reselected. If it is not in the
                    // new list, getPosition gives -1 and position 0, the placeholder, is used
                    // instead, so the user must choose a state again.
                    if (currentUser != null) {
                        int statePosition = stateAdapter.getPosition(currentUser.getLicenseStateName());
                        if (statePosition == -1) {
                            statePosition = 0;
                        }
                        stateSpinner.setSelection(statePosition);
                        selectedState = list.get(statePosition);
                    } else {
                        // set state state dropdown list to be first element after changing country
                        selectedState = list.get(0);
                        stateSpinner.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedState = (String) parent.getItemAtPosition(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Position 0 of each list built here is the placeholder, so real entries start at index 1.
        ArrayList<String> countryList = getNewList(COUNTRY_PLACEHOLDER);
        countryList.addAll(getUserHelper().getmPridatraOptions().getCountryDisplayNames());
        countryAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, countryList);

        // Starts with only the placeholder; the country listener fills it once a country is
        // selected.
        ArrayList<String> stateList = getNewList(STATE_PLACEHOLDER);
        stateAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, stateList);

        countrySpinner.setAdapter(countryAdapter);
        stateSpinner.setAdapter(stateAdapter);

        firstNameET = (EditText) findViewById(R.id.dw_et_first_name);

        lastNameET = (EditText) findViewById(R.id.dw_et_last_name);

        emailET = (EditText) findViewById(R.id.dw_et_email);

        driverLicenseNumberET = (EditText) findViewById(R.id.dw_et_license_number);

        // Add filter to all caps
        InputFilter[] filters = driverLicenseNumberET.getFilters();
        // Copies the existing filters and appends AllCaps, since setFilters replaces the whole
        // array; typed license numbers become upper case.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];

        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();

        driverLicenseNumberET.setFilters(newFilters);
    }

    /**
     * Returns a new mutable list holding only firstItem, used to put the placeholder first.
     */
    private ArrayList<String> getNewList(String firstItem) {
        ArrayList<String> list = new ArrayList<>();
        list.add(firstItem);
        return list;
    }

    /**
     * Labels the button Save when the caller passes a dw_btn_lbl extra, whatever its value, and
     * Next otherwise.
     */
    private void setupLabelButton() {
        Intent intent = getIntent();
        int lbl = R.string.action_next;
        // check if there is some extra passed
        if (intent != null && intent.hasExtra("dw_btn_lbl")) {
            // set appropriate label from the passed extra
            lbl = R.string.action_save;
        }
        // set label for the floating action button
        addLabeledButton(lbl);
    }

    /**
     * A null user leaves all four fields as they are.
     */
    private void populateFields(DWUser user) {
        if (user != null) {
            firstNameET.setText(user.getFirstName());
            lastNameET.setText(user.getLastName());
            emailET.setText(user.getEmail());
            driverLicenseNumberET.setText(user.getLicenseNumber());
        }
    }

    /**
     * Every check runs even after a failure, so all error labels update in one pass. Passing
     * values are copied into currentUser as they are checked, so a failed validation can still
     * have changed the user. With no currentUser it returns false without showing any label.
     */
    private boolean validateInput() {
        boolean isValid = true;

        if (currentUser != null) {
            TextView licenseErrorTv = (TextView) findViewById(R.id.dw_license_error_label);
            TextView stateErrorTv = (TextView) findViewById(R.id.dw_state_error_label);
            TextView countryErrorTv = (TextView) findViewById(R.id.dw_country_error_label);

            // check that country is selected
            if (StringUtils.isEmpty(selectedCountry) || selectedCountry.equalsIgnoreCase("- Select One -")) {
                toggleInvalidMessage(countryErrorTv, false);
                isValid = false;
            } else {
                toggleInvalidMessage(countryErrorTv, true);
            }

            // check that state is selected
            if (StringUtils.isEmpty(selectedCountry) || selectedCountry.equalsIgnoreCase("- Select One -")
                || StringUtils.isEmpty(selectedState) || selectedState.equalsIgnoreCase("- Select One -")) {
                toggleInvalidMessage(stateErrorTv, false);
                isValid = false;
            } else {
                // The stored country is the model's name, and the state is turned into a code by
                // getStateCode. The display name is kept as licenseStateName so the spinner can be
                // reselected later.
                CountryModel countryModel = getUserHelper().getmPridatraOptions().getCountry(selectedCountry);
                if (countryModel != null) {
                    currentUser.setLicenseCountry(countryModel.getName());
                    currentUser.setLicenseState(getUserHelper().getStateCode(countryModel, selectedState));
                    currentUser.setLicenseStateName(selectedState);
                }

                toggleInvalidMessage(stateErrorTv, true);
            }

            // check if driver license number is not empty
            String dlNum = driverLicenseNumberET.getText().toString().trim();
            if (StringUtils.isEmpty(dlNum)) {
                isValid = false;
                toggleInvalidMessage(licenseErrorTv, false);
            } else {
                currentUser.setLicenseNumber(dlNum);
                toggleInvalidMessage(licenseErrorTv, true);
            }
        } else {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Hidden labels use INVISIBLE rather than GONE, so they keep their space and the layout does
     * not shift.
     */
    private void toggleInvalidMessage(TextView view, boolean valid) {
        if (valid) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLabeledButtonClicked() {
        // if the information is valid then - save driver info on the server
        if (validateInput()) {
            // Only an edit started from the dashboard (dw_from_db extra) asks for confirmation
            // first; other callers save at once.
            Intent intent = getIntent();
            // check if there is a sign that we come here from dw dashboard through the edit profile action
            if (intent != null && intent.hasExtra("dw_from_db")) {
                showWarningDialog(getString(R.string.dw_user_updated_warning));
            } else {
                showProgressDialog(R.string.dialog_progress_saving);
                saveDriverInfoOnServer();
            }
        }
    }

    private void showWarningDialog(String message) {
        // The dialog cannot be cancelled and its only button saves, so once shown it always leads
        // to a save request.
        new AlertDialog.Builder(DwInfoActivity.this).setMessage(message)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.label_ok), (dialog, which) -> {
                showProgressDialog(R.string.dialog_progress_saving);
                saveDriverInfoOnServer();
            }).show();
    }

    /**
     * Called after a successful save. dw_from_db is tested first, so it wins if both extras are
     * present. dw_from_vs, set by the vehicle select screen's profile button, finishes back to
     * that screen; with neither extra, the flow continues to vehicle selection.
     */
    private void startNextActivity() {
        Intent intent = getIntent();
        hideKeyboard();
        // check if there is a sign that we come here from dw dashboard through the edit profile action
        if (intent != null && intent.hasExtra("dw_from_db")) {
            // return to the dw dashboard screen
            startActivity(new Intent(DwInfoActivity.this, DwDashboardActivity.class));
        } else if (intent != null && intent.hasExtra("dw_from_vs")) {
            finish();
        } else {
            // open the next vehicle select screen
            startActivity(new Intent(DwInfoActivity.this, DwVehicleSelectActivity.class));
        }
    }

    /**
     * Both onSaveInstanceState overloads store the same id, covering the persistable and plain
     * save paths, so initVariables can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putLong(SAVE_DRIVER_INFO_OPERATION_KEY, saveDriverInfoOperationId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(SAVE_DRIVER_INFO_OPERATION_KEY, saveDriverInfoOperationId);
    }

    /**
     * Method reads user info from shared preferences if it was saved before
     */
    private void getSavedUserInfo() {
        // An intent parcel takes priority over the JSON stored in Chest. If neither yields a user,
        // currentUser stays null and the fields stay empty.
        Intent intent = getIntent();
        // check if there is some user info passed in the intent
        if (intent != null && intent.hasExtra("dw_user_info")) {
            currentUser = intent.getParcelableExtra("dw_user_info");
        } else {
            // get user json from shared preferences
            String jsonUser = Chest.PridaTra.getCurrentUserJson();
            if (!StringUtils.isEmpty(jsonUser)) {
                JsonHandler<DWUser> handler = new JsonHandler<>();
                currentUser = handler.fromJsonString(jsonUser, DWUser.class);
            }
        }

        populateFields(currentUser);

        // Selecting the saved country fires the country listener, which rebuilds the state list
        // and selects the saved state.
        if (currentUser != null) {
            int countryPosition = countryAdapter.getPosition(currentUser.getLicenseCountry());
            countrySpinner.setSelection(countryPosition);
        }
    }

    /**
     * Method saves user info to shared preferences
     */
    private void saveUserToPreferences() {
        // Only a non-empty JSON string overwrites the stored user.
        if (currentUser != null) {
            // save into shared preferences
            JsonHandler<DWUser> handler = new JsonHandler<>();
            String jsonUser = handler.toJsonString(currentUser);
            if (!StringUtils.isEmpty(jsonUser)) {
                Log.d(TAG, "saving user info: " + jsonUser);
                Chest.PridaTra.setCurrentUser(jsonUser);
            }
        }
    }

    /**
     * Method requests server to save current Drive Wyze user
     */
    private void saveDriverInfoOnServer() {
        // An id restored from the bundle or left by an earlier call is reused; a new one is taken
        // from Processor only when none is set.
        if (saveDriverInfoOperationId < 1) {
            saveDriverInfoOperationId = Processor.getId();
        }

        // DriverInfo is built from currentUser as validateInput left it.
        ProcessorHelper.getInstance().saveDwDriverInfo(saveDriverInfoOperationId, new DriverInfo(currentUser),
                dwSaveDriverInfoObserver);
    }

    private class DwSaveDriverInfoObserver extends SimpleObserver<SessionCredentials> {
        @Override
        public void onNext(SessionCredentials sessionCredentials) {
            Log.d(TAG, "Dw: save driver info with success");
            saveDriverInfoOperationId = -1;
            hideProgressDialog();
            saveUserToPreferences();
            startNextActivity();
        }

        @Override
        public void onError(Throwable throwable) {
            Log.d(TAG, "Dw: save driver info with error: " + throwable.getMessage());
            saveDriverInfoOperationId = -1;
            hideProgressDialog();
            showError(throwable);
        }
    }
}
