/*
 * Lists the user's recipients grouped by type, plus links to nearby truck stops and profile
 * settings, and activates the recipient the user picks. populateList rebuilds the adapter data on
 * each start. onListItemClick either activates the recipient at once or, when registration
 * validation is enabled, starts a validation whose result arrives in mObserver. Three paths store
 * the division in Chest, mark the recipient active and replace the task with the home screen:
 * success, a grace-period fallback for migrated recipients, and a successful return from the edit
 * screen. Any other failure shows a dialog that offers to edit the registration. tempRecipient and
 * recipientIntent carry the chosen recipient from the click to these callbacks.
 */
package com.vellaria.transflonowplus.ui.fragments.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.profile.EditRecipientFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.truckstop.TruckStopActivity;
import com.vellaria.transflonowplus.ui.adapters.home.HomeDelegatingAdapter;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.AdditionalOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderNameDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.TransfloLogoDelegate;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observer;

public class ChooseDivisionFragment extends BaseListFragment {

    /**
     * Id of the running validation operation, or -1 when none is running; both result handlers
     * reset it.
     */
    protected long mOperationId = -1L;
    private HomeDelegatingAdapter mAdapter;
    private List<DelegateAdapterDataModel> mAdapterData;
    /**
     * Intent of the tapped row, holding the recipient under recipient_model_extra; buildHomeIntent
     * reads it once validation ends.
     */
    private Intent recipientIntent;
    private RecipientHelper tempRecipient;
    private Observer<RecipientValidationResponseModel> mObserver = new SimpleObserver<RecipientValidationResponseModel>() {

        @Override
        public void onError(Throwable e) {
            onValidationFailed(e);
        }

        @Override
        public void onNext(RecipientValidationResponseModel responseModel) {
            // A response that carries error text counts as a failure: the text is wrapped in a
            // Throwable and routed through onError, so onValidationFailed receives it as the
            // message.
            if (!StringUtils.isEmpty(responseModel.getError())) {
                Throwable throwable = new Throwable(responseModel.getError());
                onError(throwable);
            } else {
                onValidationSuccess();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        assert rootView != null;

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // populateList clears and refills this same list and then notifies the adapter.
        mAdapterData = new ArrayList<>();
        mAdapter = new HomeDelegatingAdapter(getActivity(), mAdapterData);
        setListAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        populateList();
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        IconAndTextDelegate.IconAndTextDataModel item = (IconAndTextDelegate.IconAndTextDataModel) getListAdapter().getItem(position);
        // Rows without an Intent do nothing. Recipient rows go through activation, and any other
        // row with an Intent simply starts it.
        if (item.getData() != null) {
            UserHelper mUserHelper = Chest.getUserHelper(v.getContext());
            if (item instanceof NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel) {

                tempRecipient = mUserHelper.getRecipient(((NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel) item).getmRecipientId());

                // The recipient is no longer in the user's list, so the list is rebuilt instead of
                // activating it.
                if (tempRecipient == null) {
                    populateList();
                } else {
                    recipientIntent = item.getData();

                    if (tempRecipient.isPerformRegistrationValidationEnabled()) {
                        // The operation id is kept, and a progress dialog stays up until
                        // onValidationSuccess or onValidationFailed hides it.
                        mOperationId = ProcessorHelper.getInstance().validateRecipientInfo(tempRecipient, Chest.getUserHelper(v.getContext()), mObserver);
                        showProgressDialog(R.string.dialog_progress_authorizing);
                    } else {
                        // Without validation, activation happens here: the division id is stored,
                        // the validity note is set to null, the recipient becomes active and the
                        // home screen replaces this task.
                        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, tempRecipient.getRecipientId());
                        Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null);
                        Chest.setRecipientActived(tempRecipient);
                        Intent newDashboardIntent = buildHomeIntent(recipientIntent);
                        startActivity(newDashboardIntent);
                        getActivity().finish();
                    }
                }
            } else {
                if (item.getData() != null) {
                    startActivity(item.getData());
                }
            }
        }
    }

    protected void populateList() {
        if (getActivity() != null) {
            UserHelper mUserHelper = Chest.getUserHelper(getActivity());
            // Clearing first lets every onStart rebuild the list without duplicates.
            mAdapterData.clear();

            mAdapterData.add(new TransfloLogoDelegate.TransfloLogoDelegateDataModel());

            List<RecipientHelper> recipientsList = mUserHelper.getRecipients();
            // TreeMap orders the groups by type text. A null type is stored as the empty string,
            // which sorts first, so types "Fleet", null and "Broker" come out as "", "Broker",
            // "Fleet".
            Map<String, List<RecipientHelper>> recipientsGroupsMap = new TreeMap<>();
            for (RecipientHelper recipient : recipientsList) {
                String recipientType = recipient.getRecipientType();
                if (recipientType == null){
                    recipientType = "";
                }
                if (!recipientsGroupsMap.containsKey(recipientType)) {
                    recipientsGroupsMap.put(recipientType, new ArrayList<RecipientHelper>());
                }
                recipientsGroupsMap.get(recipientType).add(recipient);
            }
            // Each group starts with a header row. A group is only created when a recipient is
            // added to it, so the row flagged as last is always that group's final recipient.
            for (Map.Entry<String, List<RecipientHelper>> recipientsGroup : recipientsGroupsMap.entrySet()) {
                mAdapterData.add(new HomeHeaderNameDelegate.HomeHeaderNameDataModel(recipientsGroup.getKey()));
                for (RecipientHelper recipient : recipientsGroup.getValue()) {
                    Intent nextIntent = new Intent();
                    // Each row's Intent carries its recipient, which buildHomeIntent later copies
                    // into the home intent.
                    nextIntent.putExtra("recipient_model_extra", recipient);
                    mAdapterData.add(new NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel(nextIntent, recipient.getLogoUrl(), recipient.getRecipientId(), recipient.getRecipientName()));
                }
                //Mark last item in a group
                if (mAdapterData.get(mAdapterData.size()-1) instanceof NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel) {
                    ((NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemDataModel) mAdapterData.get(mAdapterData.size() - 1)).setLast(true);
                }
            }

            // After the groups come a header and two option rows, truck stops and profile
            // settings; only the profile row is marked last.
            mAdapterData.add(new HomeHeaderDelegate.HomeHeaderDataModel());
            mAdapterData.add(new AdditionalOptionsDelegate.AdditionalOptionsDataModel(
                    new Intent(getActivity(), TruckStopActivity.class),
                    R.drawable.ic_nearby,
                    null,
                    getString(R.string.label_home_nearest_truckstops),
                    false)
                    .setImageRightOfLabel(R.drawable.ic_scan_with_express));

            mAdapterData.add(new AdditionalOptionsDelegate.AdditionalOptionsDataModel(
                    new Intent(getActivity(),UserProfileActivity.class),
                    R.drawable.ic_home_settings,
                    null,
                    getString(R.string.label_home_profile_settings),
                    false).setLast(true));

            // The adapter is only notified while attached; mAdapter stays null until onViewCreated
            // runs.
            if (mAdapter != null && mAdapterData != null && !isDetached()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void onValidationFailed(Throwable th) {
        // Clears the pending operation and the progress dialog first, then stops if the fragment
        // has no activity.
        mOperationId = -1;
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }

        // The grace window ends at MIGRATION_DATE plus the configured seconds; a migration date of
        // T with 86400 seconds allows the fallback until T plus one day. With no stored date, the
        // window is counted from epoch 0.
        Calendar gracePeriod = Calendar.getInstance();
        gracePeriod.setTimeInMillis(Chest.getLong(Chest.RegistrationInfo.MIGRATION_DATE, 0L));
        gracePeriod.add(Calendar.SECOND, BehaviorHelper.getMigrationValidationGracePeriodinSecond());

        // Inside the window, a migrated recipient is still activated, and the failure message is
        // stored as the validity note; otherwise the error dialog is shown.
        if (!Calendar.getInstance().after(gracePeriod) && tempRecipient.isMigratedRecipient()) {
            Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, tempRecipient.getRecipientId());
            Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, th.getMessage());
            Chest.setRecipientActived(tempRecipient);
            Intent newDashboardIntent = buildHomeIntent(recipientIntent);
            startActivity(newDashboardIntent);
            getActivity().finish();

        } else {
            ShowValidationErrorDialog(tempRecipient, th);
        }
    }

    protected void onValidationSuccess() {
        mOperationId = -1;
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }

        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, tempRecipient.getRecipientId());
        // Unlike the other two activation paths, success deletes the validity note instead of
        // writing it.
        Chest.delete(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED);
        Chest.setRecipientActived(tempRecipient);
        Intent newDashboardIntent = buildHomeIntent(recipientIntent);
        startActivity(newDashboardIntent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The dialog cannot be dismissed by back or by outside taps. Edit opens the recipient editor
     * with request code 3000, and Cancel only closes the dialog, leaving the user on this list.
     */
    private void ShowValidationErrorDialog(RecipientHelper recipientToEdit, Throwable th) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setMessage(th.getMessage());
        alert.setNegativeButton(android.R.string.cancel, null);
        alert.setPositiveButton(R.string.edit_registration, (dialogInterface, i) -> {

            Intent intent = new Intent(getActivity(), EditRecipientFieldsActivity.class);
            intent.putExtra("recipient_model_extra", recipientToEdit);
            startActivityForResult(intent, 3000);
        });

        alert.setCancelable(false);
        AlertDialog dialog = alert.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed edit counts as a passed validation and activates tempRecipient without
        // validating again.
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            onValidationSuccess();
        }
    }

    /**
     * Starts from the home intent for the current UI mode, copies the recipient out of the tapped
     * row's Intent, and clears the task so that Back does not return to this list.
     */
    private Intent buildHomeIntent(Intent nextActivityBehavior) {
        UIModeRoute modeRoute = new UIModeRoute();
        Intent newDashboardIntent = modeRoute.createHomeIntent(getActivity());
        newDashboardIntent.putExtra("recipient_model_extra",
                (RecipientHelper) nextActivityBehavior.getParcelableExtra("recipient_model_extra"));
        newDashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return newDashboardIntent;
    }
}
