/*
 * Shows the vehicle passed in the fragment arguments and lets the driver start a session for it
 * after one or two confirmation dialogs. The start button first shows an extra "already selected"
 * dialog when the vehicle's isSelected flag is set, then the main confirm dialog. That dialog's
 * positive button saves the vehicle as JSON in Chest, shows progress and asks ProcessorHelper to
 * start a session under an operation id. The id survives saved state, so a recreated fragment
 * reuses it. The inner observer resets the id when a result or error arrives, and on success it
 * stores the credentials, marks the driver logged in, records the fleet and opens the dashboard.
 */
package com.vellaria.transflonowplus.pridatra.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.pridatra.DwManagerHelper;
import com.vellaria.transflonowplus.pridatra.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.pridatra.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.pridatra.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.pridatra.ui.activity.DwDashboardActivity;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

public class VehicleDetailsFragment extends BaseFragment {
    private final String TAG = Log.getNormalizedTag(VehicleDetailsFragment.class);
    /**
     * -1 means no request is in flight; startPridatraSession fetches a new id only while this is
     * below 1.
     */
    private long startDwSessionOperationId = -1;
    private DWVehicleModel selectedVehicle;
    private TextView mNumberTv;
    private TextView mStatusTv;
    private TextView mPlateTv;
    private Button startPridatraBtn;
    private final String START_DW_SESSION_OPERATION_KEY = "start_dw_session";
    /**
     * Created once in the constructor, so every request from this fragment instance reports to the
     * same observer.
     */
    private StartDwSessionObservable startDwSessionObservable;

    public VehicleDetailsFragment() {
        startDwSessionObservable = new StartDwSessionObservable();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(savedInstanceState);
    }

    /**
     * Restores the id written in onSaveInstanceState, so a restart after recreation passes the
     * same id again instead of fetching a new one.
     */
    protected void initVariables(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            startDwSessionOperationId = savedInstanceState.getLong(START_DW_SESSION_OPERATION_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dw_vehicle_details, container, false);
        mNumberTv = (TextView)root.findViewById(R.id.vehicle_number_tv);
        mPlateTv = (TextView)root.findViewById(R.id.vehicle_plate_description_tv);
        mStatusTv = (TextView)root.findViewById(R.id.vehicle_status_tv);
        startPridatraBtn = (Button)root.findViewById(R.id.start_pridatra_btn);
        startPridatraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A vehicle flagged as selected needs an extra confirmation before it reaches the
                // shared confirm dialog.
                if(selectedVehicle.isSelected()) {
                    showSelectedVehicleConfirmationDialog();
                } else {
                    showDwConfirmDialog();
                }

            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read after onCreateView so the text views exist; if the arguments hold no vehicle, the
        // labels keep their layout defaults.
        selectedVehicle = getVehicleExtra();

        if(selectedVehicle != null) {
            mNumberTv.setText(selectedVehicle.getNumber());
            mPlateTv.setText(selectedVehicle.getPlate());
        }
    }

    private DWVehicleModel getVehicleExtra() {
        DWVehicleModel vehicle = null;
        Bundle args = getArguments();

        if (args != null) {
            // The key must match the one the caller used when putting the vehicle into the
            // arguments.
            vehicle = args.getParcelable("dw_selected_vehicle");
        }

        return vehicle;
    }

    /**
     * Writes to Chest only when there is a vehicle and the JSON conversion yields a non-empty
     * string; otherwise the stored vehicle is left unchanged.
     */
    private void saveVehicleToPreferences() {
        if (selectedVehicle != null) {
            JsonHandler<DWVehicleModel> handler = new JsonHandler<>();
            String jsonVehicle = handler.toJsonString(selectedVehicle);

            if (!StringUtils.isEmpty(jsonVehicle)) {
                Log.d(TAG, "Saving vehicle info: " + jsonVehicle);
                Chest.PridaTra.setCurrentVehicle(jsonVehicle);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(START_DW_SESSION_OPERATION_KEY, startDwSessionOperationId);
    }

    private void showSelectedVehicleConfirmationDialog() {
        if (selectedVehicle != null) {
            String message = getString(R.string.dw_selected_vehicle_confirm_mes);
            // The resource string is used as a format with one placeholder, which is filled with
            // the vehicle number.
            message = String.format(message, selectedVehicle.getNumber());

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message);

            // "Yes" leads to the main confirm dialog instead of starting directly, so both
            // confirmations are needed for a selected vehicle.
            builder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDwConfirmDialog();
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }
    }

    /**
     * The message reads "<dw_confirm_message> <number>, <plate>.", so number 1042 and plate ABC123
     * give "... 1042, ABC123.". The negative button casts the hosting activity to
     * OnDwDialogSelect, so the host must implement that interface.
     */
    private void showDwConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.dw_confirm_message) + " " + selectedVehicle.getNumber() + ", "
                        + selectedVehicle.getPlate() + ".")
                .setPositiveButton(getString(R.string.dw_confirm_pos_btn),
                        (dialogInterface, i) -> {
                            // The session request starts before the dialog closes, and its
                            // progress dialog replaces this one on screen.
                            startPridatra();
                            dialogInterface.dismiss();

                        })
                .setNegativeButton(getString(R.string.dw_confirm_neg_btn), (dialogInterface, i) -> {
                    ((OnDwDialogSelect) getActivity()).onSelectAnotherVehicle();
                    dialogInterface.dismiss();
                })
                .setNeutralButton(getString(R.string.label_cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
        builder.create().show();
    }

    /**
     * The vehicle is saved to preferences before the request goes out, so it stays stored whether
     * or not the session starts.
     */
    private void startPridatra() {
        showProgressDialog(R.string.dialog_progress_loading);
        saveVehicleToPreferences();
        startPridatraSession();
    }

    private void startPridatraSession() {
        getArguments();
        SessionRequest sessionRequest = getSessionRequest();

        // getSessionRequest returns null only when there is no vehicle; in that case the progress
        // dialog shown by startPridatra is hidden here, because no observer callback will come.
        if (selectedVehicle != null && sessionRequest != null) {
            // A restored id such as 57 is sent again unchanged, while -1 or 0 is replaced by a
            // fresh id from Processor.
            if (startDwSessionOperationId < 1) {
                startDwSessionOperationId = Processor.getId();
            }

            // The result comes back through startDwSessionObservable's onNext or onError.
            ProcessorHelper.getInstance().startPridatraSession(startDwSessionOperationId, sessionRequest, startDwSessionObservable);
        } else {
            hideProgressDialog();
        }
    }

    /**
     * The driver id is the registration email and the power unit number is the vehicle number; the
     * method returns null when no vehicle is set.
     */
    private SessionRequest getSessionRequest() {
        SessionRequest request = null;

        if (selectedVehicle != null) {
            request = new SessionRequest();
            request.setDriverId(Chest.RegistrationInfo.getEmail());
            request.setPowerUnitNumber(selectedVehicle.getNumber());
        }

        return request;
    }

    /*
     * Declare interface for DW dialog events
     */
    public interface OnDwDialogSelect {
        void onSelectAnotherVehicle();
    }

    /**
     * Receives the start-session result; both paths reset the operation id so the next attempt
     * takes a new one.
     */
    private class StartDwSessionObservable extends SimpleObserver<SessionCredentials> {
        @Override
        public void onNext(SessionCredentials sessionCredentials) {
            // When the fragment is detached, the result is dropped and the id and progress dialog
            // are left as they are.
            if (!isDetached()) {
                startDwSessionOperationId = -1;
                hideProgressDialog();

                if (sessionCredentials != null) {
                    Log.d(TAG, "Start os wrivewyze sessions is successful");
                    // The credentials are stored before the drive manager is stopped and the
                    // logged-in flag is set.
                    DwManagerHelper.getInstanse().setSessionCredentials(sessionCredentials);
                    DwManagerHelper.getInstanse().stopDriveManager(getActivity());
                    Chest.PridaTra.setIsLoggedIn(true);
                    // The current fleet becomes the recipient id of the active recipient.
                    String fleetId = Chest.getRecipientActived(getActivity()).getRecipientId();
                    Chest.PridaTra.setCurrentFleet(fleetId);
                    Intent dashboardIntent = new Intent(getContext(), DwDashboardActivity.class);
                    dashboardIntent.putExtra("isStartingDriveqyze", true);
                    startActivity(dashboardIntent);
                } else {
                    // Null credentials count as a failure and show the vehicle-switching error.
                    showError(getString(R.string.dw_error_switching_vehicles));
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Unlike onNext, this runs without checking whether the fragment is detached.
            super.onError(throwable);

            startDwSessionOperationId = -1;
            hideProgressDialog();
            showError(throwable);
        }
    }
}
