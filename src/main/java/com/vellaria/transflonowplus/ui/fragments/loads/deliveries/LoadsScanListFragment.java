/*
 * Shows a scan-focused variant of the loads list. The parent fills mLoads and calls
 * buildLoadListView, which here builds a LoadsScanAdapter on the calling thread instead of in a
 * background task. Each load becomes a row with its load number and an optional route label,
 * followed by one trailing item for other documents. Tapping a load row passes its short model to
 * the activity's callbacks, and tapping the trailing item starts a general document scan if the
 * recipient allows it. startLoadScan opens a document scan tied to one load.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.deliveries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadsScanAdapter;

import java.util.ArrayList;
import java.util.List;

public class LoadsScanListFragment extends LoadsListFragment implements LoadsScanAdapter.LoadScanIconListener {

    /**
     * Skips the build when the fragment is detached or has no activity, because getString and the
     * adapter both need a context.
     */
    @Override
    protected void buildLoadListView() {
        Context context = getActivity();
        if ((!isDetached()) && (context != null)) {
            buildLoadList(context.getApplicationContext());
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Bundle args = new Bundle();
        LoadsScanAdapter.LoadScanItem viewModel = (LoadsScanAdapter.LoadScanItem) getItem(position);
        // Any row that is not a ShortLoadInfoDataModel is the trailing other-documents item that
        // buildLoadList adds at the end.
        if (viewModel instanceof LoadsScanAdapter.ShortLoadInfoDataModel) {
            args.putParcelable(OnLoadListCallbacks.EXTRA_LOAD,
                    ((LoadsScanAdapter.ShortLoadInfoDataModel) viewModel).getShortModel());
            args.putBoolean(OnLoadListCallbacks.EXTRA_FROM_LIST, true);
            mListener.onLoadSelected(args);
        } else {
            Intent scanIntent = getScanIntent(getBaseActivity(), mRecipientId);
            // getScanIntent returns null when the recipient is unknown or cannot scan documents,
            // so the tap then does nothing.
            if (scanIntent != null) {
                startActivity(scanIntent);
            }
        }

    }

    /**
     * Expects mLoads to be non-null. An empty load list still produces the single other-documents
     * row, so this list always has at least one item.
     */
    private void buildLoadList(Context context) {
        int loadsCount = mLoads.size();
        final List<LoadsScanAdapter.LoadScanItem> list = new ArrayList<>(loadsCount);

        for (LoadShortModel loadModel : mLoads) {
            LoadsScanAdapter.ShortLoadInfoDataModel tempLoad =
                    new LoadsScanAdapter.ShortLoadInfoDataModel(loadModel.getId());
            tempLoad.setShortModel(loadModel);
            tempLoad.setLoadName(loadModel.getLoadNumber());
            // The route label is set only when origin and destination both have a city and a
            // state; a load without a destination gets none. The origin and these fields must be
            // non-null. Example: "Austin", "tx" to "Dallas", "tx" gives "Austin, TX → Dallas, TX".
            if (loadModel.getTo() != null && !loadModel.getFrom().getCity().isEmpty() && !loadModel.getFrom().getState().isEmpty() && !loadModel.getTo().getCity().isEmpty() && !loadModel.getTo().getState().isEmpty()) {
                String from = loadModel.getFrom().getCity() + ", " + loadModel.getFrom().getState().toUpperCase();
                String to = loadModel.getTo().getCity() + ", " + loadModel.getTo().getState().toUpperCase();
                String toFrom = from + " → " + to;
                tempLoad.setToFromLabel(toFrom);
            }
            list.add(tempLoad);
        }

        // Added after the loop so it follows every load row. With three loads, it sits at position
        // 3.
        list.add(new LoadsScanAdapter.LoadScanItem(getString(R.string.load_scan_other_documens)));
        final LoadsScanAdapter adapter = new LoadsScanAdapter(context, list, this);
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideProgressDialog();
    }

    @Override
    public void startLoadScan(LoadShortModel load) {
        RecipientHelper recipient = Chest.getRecipientActived(getActivity());
        // Unlike the parent, a load without a destination passes an empty zip rather than null.
        // The upload source tag also names the scan list.
        Intent intent = ResolveNextUploadActivity.getDocScanIntent(getActivity(), recipient, null, Long.valueOf(load.getId()), load.getScanLoadNumber(), load.getBolNumber(), load.getTo() != null ? load.getTo().getZip() : "");
        intent.putExtra("extra_upload_source", "go_to_load_scan_list_view");
        getActivity().startActivity(intent);
    }

    /**
     * Builds a scan intent that is not tied to any load. It looks up the recipient for recipientId
     * through the user helper, not the active recipient that startLoadScan uses.
     */
    private Intent getScanIntent(Context context, String recipientId) {
        Intent operation = null;
        RecipientHelper recipient = Chest.getUserHelper(context).getRecipient(recipientId);
        if ((recipient != null) && (recipient.getFeatures().canScanDocs())) {
            operation = ResolveNextUploadActivity.getDocScanIntent(context, recipient, null);
            operation.putExtra("extra_upload_source",
                    "go_to_load_scan_list_view");
        }
        return operation;
    }
}
