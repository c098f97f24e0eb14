/*
 * Shows one load in full and reacts to its scan and navigation buttons. The id comes from the
 * "load" parcelable or, without it, from "load_id". Each fetched load is stored in mLoad and bound
 * into the shared adapter list by BindFullInfoTask. The scan button opens a list dialog: document
 * scan first, then the recipient's upload names. The choice goes to the host activity, which must
 * implement ScanChooserListener. mScanChooserDialogDismissed keeps a second dialog from opening
 * while one is up, and the host can reset it through the setter.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.base.CachedOperation;
import com.vellaria.transflonowplus.processor.operations.impl.load.GetDeliveryByIdOperation;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.ui.fragments.loads.deliveries.async.BindFullInfoTask;
import com.vellaria.transflonowplus.util.images.ScanChooserDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One load in full: fetched by its id (cache, then server) and shown through the load info
 * delegates. The scan button offers the fleet's scans for the load; the choice goes to the
 * hosting activity.
 */
public class LoadInfoFragment extends BaseListFragment implements LoadInfoAdapter.OnLoadViewEvents {

    private final List<DelegateAdapterDataModel> mAdapterList = new ArrayList<>();
    private LoadInfoAdapter mAdapter;
    /**
     * Null until the first result arrives; both button handlers read it.
     */
    private LoadFullModel mLoad;
    /**
     * True while no chooser is open. It is set false when one opens and true again only when an
     * item is picked or the host calls the setter; cancelling does not reset it here.
     */
    private boolean mScanChooserDialogDismissed = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new LoadInfoAdapter(getActivity(), mAdapterList);
        setListAdapter(mAdapter);
        loadDelivery();
    }

    private void loadDelivery() {
        // Started by id ("load_id") or, from the loads list, with the chosen load ("load").
        LoadShortModel chosen = getArguments().getParcelable("load");
        // A chosen load wins over "load_id"; with neither present the id is 0.
        long loadId = chosen != null ? chosen.getId() : getArguments().getLong("load_id");
        // The active recipient is read once, before the fetch, and handed to every bind task. The
        // scan dialog, in contrast, uses the recipient that owns the load.
        final RecipientHelper recipient = Chest.getRecipientActived(getActivity());
        final Context context = getActivity().getApplicationContext();
        new Processor<LoadFullModel>().performOperation(Processor.getId(),
                new GetDeliveryByIdOperation(context, loadId, CachedOperation.CACHE_CLOUD_SOURCES),
                new SimpleObserver<LoadFullModel>() {
                    @Override
                    public void onNext(LoadFullModel load) {
                        if (getActivity() == null) {
                            return;
                        }
                        mLoad = load;
                        // Emptied before the task, which is handed the adapter and this same list
                        // to fill.
                        mAdapterList.clear();
                        new BindFullInfoTask(getActivity(), LoadInfoFragment.this, load, mAdapter,
                                mAdapterList, recipient, false).execute();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    public void setScanChooserDialogDismissed(boolean dismissed) {
        mScanChooserDialogDismissed = dismissed;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onScanDialogClicked() {
        // The dialog is ignored until a load has arrived, and while a chooser is already open.
        if (mLoad == null || !mScanChooserDialogDismissed) {
            return;
        }
        final LoadShortModel load = mLoad.getShortModel();
        // The host activity must implement ScanChooserListener for LoadShortModel, or the cast
        // throws; the generic cast cannot be checked at runtime, hence the suppression.
        final ScanChooserDialogHelper.ScanChooserListener<LoadShortModel> listener =
                (ScanChooserDialogHelper.ScanChooserListener<LoadShortModel>) getActivity();
        RecipientHelper recipient = Chest.getUserHelper(getActivity()).getRecipient(load.getRecipientId());
        List<String> choices = new ArrayList<>();
        choices.add(getString(R.string.label_scan_documents));
        // Item 0 is always document scan; the upload names follow in the order the recipient gives
        // them.
        choices.addAll(java.util.Arrays.asList(recipient.getUploadsNameForLoadEvents(getActivity())));
        mScanChooserDialogDismissed = false;
        new AlertDialog.Builder(getActivity())
                .setItems(choices.toArray(new String[0]), (dialog, which) -> {
                    mScanChooserDialogDismissed = true;
                    if (which == 0) {
                        listener.docScan(load);
                    } else {
                        // which - 1 maps back into the upload names: tapping the third item (which
                        // 2) calls photoScan with 1, the second upload name.
                        listener.photoScan(which - 1, load);
                    }
                })
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    @Override
    public void onAlkNavigationClicked() {
        // Passes the full stored load to the navigation screen's intent.
        startActivity(ALKActivity.getIntentForLoad(getActivity(), mLoad));
    }
}
