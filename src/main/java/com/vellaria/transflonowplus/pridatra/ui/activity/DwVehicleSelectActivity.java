package com.vellaria.transflonowplus.pridatra.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.VehicleInfo;
import com.vellaria.transflonowplus.pridatra.ui.fragment.VehicleDetailsFragment;
import com.vellaria.transflonowplus.pridatra.ui.fragment.VehicleListFragment;
import com.vellaria.transflonowplus.pridatra.ui.listener.OnVehicleSelectedListener;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.util.AlphaNumericStringComparator;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen to choose the vehicle number that will be checked.
 * Allows to see all the vehicles list
 */
public class DwVehicleSelectActivity extends BaseActivity implements OnVehicleSelectedListener,
        VehicleDetailsFragment.OnDwDialogSelect {
    private final String TAG = Log.getNormalizedTag(DwVehicleSelectActivity.class);
    private FragmentManager fragmentManager;
    private VehicleListFragment vehicleListFragment;
    private VehicleDetailsFragment vehicleDetailsFragment;
    private EditText vehicleInput;
    private ImageView clearButton;
    private static final String LIST_FRAGMENT_TAG = "DW_LIST";
    private static final String DETAIL_FRAGMENT_TAG = "DW_DETAIL";
    /**
     * -1 means no list request is in flight. It is restored from the saved state and reset to -1
     * in both observer paths.
     */
    private long searchVehiclesListOperationId = -1;
    private String SEARCH_VEHICLES_LIST_OPERATION_KEY = "search_vehicles_list";
    private SearchVehiclesListObserver searchVehiclesListObserver = new SearchVehiclesListObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dw_vehicle);
        fragmentManager = getSupportFragmentManager();

        initVariables(savedInstanceState);

        setTitle(R.string.title_activity_dw_vehicle_select);

        addHomeButton();
        addDwProfileButton();

        setupViews();

        // The progress dialog is closed by either observer callback.
        showProgressDialog(R.string.dialog_progress_loading);
        // The list fragment is added before the request so the result has a fragment to fill.
        // onNext still checks for null.
        loadListFragment();
        getVehiclesList();
    }

    @Override
    public void onBackPressed() {
        // Clearing the input fires the text watcher, which pops the details back to the list. So
        // Back leaves this screen only when no details are shown.
        if (vehicleDetailsFragment != null && vehicleDetailsFragment.isVisible()) {
            vehicleInput.getText().clear();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Method initiates variables from the bundle
     */
    protected void initVariables(Bundle savedInstanceState) {
        // get operation id if it was saved before
        if (savedInstanceState != null) {
            searchVehiclesListOperationId = savedInstanceState.getLong(SEARCH_VEHICLES_LIST_OPERATION_KEY, -1);
        }
    }

    /**
     *  Method initiates all variables and subscribes to all listeners
     */
    private void setupViews() {
        // get the EditText for the vehicle number
        vehicleInput = (EditText) findViewById(R.id.vehicle_input);

        // Add filter to all caps
        InputFilter[] filters = vehicleInput.getFilters();
        // AllCaps is appended after the layout's own filters so they keep working.
        InputFilter[] newfilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newfilters, 0, filters.length);
        newfilters[filters.length] = new InputFilter.AllCaps();
        vehicleInput.setFilters(newfilters);
        vehicleInput.clearFocus();

        clearButton = (ImageView) findViewById(R.id.cancel);

        vehicleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // if the details fragment is shown then pop back to the list when the text changes
                popDetailsToListIfVisible();
                searchForVehicle(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // subscribe to clear button on click event
        clearButton.setOnClickListener(view -> {
            vehicleInput.getText().clear();
        });
    }

    /**
     * Method sends server request to get all available vehicles for the active recipient
     */
    private void getVehiclesList() {
        if (searchVehiclesListOperationId < 1) {
            searchVehiclesListOperationId = Processor.getId();
        }

        ProcessorHelper.getInstance().searchVehiclesList(searchVehiclesListOperationId,
                Chest.getRecipientActived(DwVehicleSelectActivity.this).getRecipientId(), searchVehiclesListObserver);
    }

    /**
     * Method filters the vehicles shown in the list fragment by the passed text
     * @param text that should be included to the vehicle number
     */
    private void searchForVehicle(String text) {
        // Text changes while details are shown neither filter the list nor update the clear
        // button.
        if (vehicleListFragment.isVisible()) {
            // using fragment change the list content, according to the passed string
            vehicleListFragment.searchVehicles(text);
            // check if clear button should be shown
            showClearButton(text);
        }
    }

    /**
     * Method adds the vehicle list fragment to the activity. This fragment is only shown when no vehicle
     * is currently chosen
     */
    private void loadListFragment() {
        vehicleListFragment = (VehicleListFragment) fragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG);
        if (vehicleListFragment == null) {
            vehicleListFragment = new VehicleListFragment();

            fragmentManager.beginTransaction().add(R.id.dw_vehicle_frag_container, vehicleListFragment, LIST_FRAGMENT_TAG).commit();
        }
    }

    /**
     * Method pops the vehicle detail for when the vehicle number is changed
     */
    private void popDetailsToListIfVisible() {
        // check if details fragment is added
        Fragment fragment = fragmentManager.findFragmentByTag(DETAIL_FRAGMENT_TAG);
        // The tag is present only after a vehicle was selected, and that selection added exactly
        // one back stack entry.
        if (fragment != null) {
            // if it is then pop it from the stack
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Method converts object list from VehicleInfo to DwVehicleModel
     *
     * @param vehicles - list of VehicleInfo objects
     * @return list of DwVehicleModel objects based on the passed parameter
     */
    private List<DWVehicleModel> convertVehicleInfoToDwVehicleModel(List<VehicleInfo> vehicles) {
        // A null list gives null and an empty list gives an empty list. Each VehicleInfo maps to a
        // model from its name, plate and in-use flag.
        List<DWVehicleModel> vehicleModels = null;
        if (vehicles != null) {
            vehicleModels = new ArrayList<>();
            for (VehicleInfo vehicle : vehicles) {
                DWVehicleModel vehicleModel = new DWVehicleModel(vehicle.getVehicleName(), vehicle.getLicensePlate(),
                        vehicle.getIsInUse());
                vehicleModels.add(vehicleModel);
            }
        }

        return vehicleModels;
    }

    /**
     * method check if cross should be visible or not according to the value of the text field
     * @param text - current value of the text field
     */
    private void showClearButton(String text) {
        // Whitespace-only text hides the clear button as well.
        if (text == null || text.equalsIgnoreCase("") || text.trim().equalsIgnoreCase("")) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        outState.putLong(SEARCH_VEHICLES_LIST_OPERATION_KEY, searchVehiclesListOperationId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(SEARCH_VEHICLES_LIST_OPERATION_KEY, searchVehiclesListOperationId);
    }

    @Override
    public void onDwProfileButtonClicked() {
        Intent intent = new Intent(this, DwInfoActivity.class);
        // set label for the floating action button
        intent.putExtra("dw_btn_lbl", true);
        intent.putExtra("dw_from_vs", true);
        startActivity(intent);
    }

    @Override
    public void onVehicleSelected(DWVehicleModel vehicle) {
        // Setting the text fires the watcher, so the list is filtered to this number before the
        // details replace it.
        vehicleInput.setText(vehicle.getNumber());
        // open details view
        vehicleDetailsFragment = new VehicleDetailsFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("dw_selected_vehicle", vehicle);
        vehicleDetailsFragment.setArguments(extras);
        // add details view to the activity
        fragmentManager.beginTransaction().replace(R.id.dw_vehicle_frag_container, vehicleDetailsFragment, DETAIL_FRAGMENT_TAG)
                .addToBackStack(DETAIL_FRAGMENT_TAG).commit();
    }

    @Override
    public void onSelectAnotherVehicle() {
        // Reuses Back handling: the input is cleared and the details pop to the list.
        onBackPressed();
    }

    private class SearchVehiclesListObserver extends SimpleObserver<List<VehicleInfo>> {
        @Override
        public void onNext(List<VehicleInfo> vehicles) {
            Log.d(TAG, "Search vehicles list by word is successful");
            searchVehiclesListOperationId = -1;
            hideProgressDialog();

            // convert the received vehicles to the vehicle models list
            List<DWVehicleModel> vehicleModels = convertVehicleInfoToDwVehicleModel(vehicles);
            // sort alpha-numerically vehicle list
            Collections.sort(vehicleModels, new AlphaNumericStringComparator());

            if (vehicleListFragment != null) {
                // update list of the vehicles in vehicle search list fragment
                vehicleListFragment.setFullVehiclesList(vehicleModels);
                vehicleListFragment.setVehiclesList(vehicleModels);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            Log.d(TAG, "Search vehicles list by word with error " + throwable.getMessage());
            searchVehiclesListOperationId = -1;
            hideProgressDialog();
            showError(throwable);
        }
    }
}
