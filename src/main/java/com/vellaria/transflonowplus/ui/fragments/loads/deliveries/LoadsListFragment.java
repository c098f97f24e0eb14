package com.vellaria.transflonowplus.ui.fragments.loads.deliveries;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortListModel;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.loads.SearchFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadSuccessfulActivity;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadsAdapter;
import com.vellaria.transflonowplus.ui.fragments.BasePullToRefreshFragment;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.NetUtil;
import com.vellaria.transflonowplus.util.tracking.AddressUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observer;

/**
 * A fragment representing a list of deliveries. Uses ListFragment and a helper delivery list
 * adapter to show definate list of deliveries
 */

public class LoadsListFragment extends BasePullToRefreshFragment implements LoadsAdapter.LoadScanIconListener {

    /**
     * Interface to handle callbacks from delivery list presenter
     */
    public interface OnLoadListCallbacks {
        /**
         * Bundle argument passed to callback to let know callback came from list fragment
         */
        String EXTRA_FROM_LIST = "from_list";
        /**
         * Bundle argument holding Load passed to callback
         */
        String EXTRA_LOAD = "load";
        /**
         * Bundle argument holding Load string representation for identification passed to callback.
         * Should be used only alternatively if EXTRA_LOAD is absent.
         */
        String EXTRA_LOAD_ID = "load_id";
        /**
         * Bundle argument holding Leg model passed to callback
         */
        String EXTRA_LEG = "leg_model";
        /**
         * Bundle argument flag to indicate LoadModel containing all legs.
         * Used mostly to let know Leg presenter, it received full Load version.
         */
        String EXTRA_FULL_LOAD = "full_load";

        /**
         * Bundle argument holding the load recipient id
         */
        String EXTRA_LOAD_RECIPIENT_ID = "load_recipient_id";

        /**
         * When deliveries list item is selected callback will be called and passed arguments
         * usually using array of EXTRA_* arguments. This depends on holder activity.
         * Usually it holds id of selected load if any.
         *
         * @param arguments arguments helping to identify selected delivery
         */
        void onLoadSelected(Bundle arguments);
    }

    /**
     * Deliveries list fragment arguments key to hold deliveries filter
     */
    public static final String DELIVERIES_FILTER_EXTRA = "delivery_filter_extra";
    /**
     * Deliveries list fragment arguments key to hold deliveries filter value
     */
    public static final String DELIVERIES_FILTER_VALUE_EXTRA = "delivery_filter_value_extra";
    /**
     * Deliveries list fragment arguments key to hold delivery list title
     */
    public static final String DELIVERIES_LIST_TITLE_EXTRA = "deliveries_list_title_extra";
    /**
     * Deliveries list fragment arguments key to hold recipient id
     */
    public static final String RECIPIENT_ID_EXTRA = "recipient_id_extra";

    /**
     * Filter key and value are used only as a pair: a filtered request is made only when both are
     * non-empty. A missing argument reads as "".
     */
    private String mDeliveryFilter;
    private String mDeliveryFilterValue;
    /**
     * Delivery list fragment empty text
     */
    protected String emptyText = "";
    /**
     * Fragment callbacks to pass selected list item info
     */
    protected OnLoadListCallbacks mListener;
    /**
     * List of loads to display
     */
    protected LoadShortListModel mLoads;

    private Button mSearchButton;

    /**
     * Recipient id for list of deliveries
     */
    protected String mRecipientId;
    private static final String TAG = LogUtils.makeLogTag(LoadsListFragment.class);
    /**
     * Operation id passed to every load request. The observer resets it to -1 once the request
     * completes or fails.
     */
    private long mOperationId = -1;


    /**
     * Shared by every request this fragment starts. Each onNext replaces the whole list and
     * rebuilds the view; it does not merge.
     */
    private Observer<LoadShortListModel> mLoadsListObserver = new Observer<LoadShortListModel>() {
        @Override
        public void onNext(LoadShortListModel loadShortModels) {
            mLoads = loadShortModels;
            buildLoadListView();
        }

        @Override
        public void onCompleted() {
            mOperationId = -1;
            clearRefreshing();
        }

        @Override
        public void onError(Throwable e) {
            mOperationId = -1;
            // The fragment may already be detached when the error arrives. getString() and the
            // footer need an attached fragment, so both are skipped then.
            BaseActivity activity = getBaseActivity();
            if (activity != null) {
                clearRefreshing();
                displayOfflineFooterMessage(true,
                        getString(R.string.backend_error_message_list_sync));
            }
        }
    };

    /**
     * Handles fragment creation logic
     *
     * @param savedInstanceState previous saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires fragment arguments to be set. Missing extras default to "", so the empty checks
        // later treat "absent" and "empty" the same way.
        mDeliveryFilter = getArguments().getString(DELIVERIES_FILTER_EXTRA, "");
        mDeliveryFilterValue = getArguments().getString(DELIVERIES_FILTER_VALUE_EXTRA, "");
        mRecipientId = getArguments().getString(RECIPIENT_ID_EXTRA, "");
        mOperationId = Processor.getId();
        // The list is hidden only if an adapter already exists; on a first creation there is
        // nothing to hide.
        if (getListAdapter() != null) {
            setListShown(false);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnLoadListCallbacks. A different host fails here,
            // at attach time, with a clearer message.
            mListener = (OnLoadListCallbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnDeliveryListCallbacks " +
                    "interface.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_deliveries_list, container, false);
        mSearchButton = (Button) root.findViewById(R.id.btn_search_load);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // May be null if no title extra was passed. It is also used as the format argument of the
        // empty text.
        String mCategoryTitle = getArguments().getString(DELIVERIES_LIST_TITLE_EXTRA);
        (getBaseActivity()).setTitle(mCategoryTitle);
        initPullToRefresh(view);

        // Without a filter the generic empty text is used. With one, the text names the list's
        // title.
        if (TextUtils.isEmpty(mDeliveryFilter)) {
            emptyText = getString(R.string.label_no_loads_without_cat);
        } else {
            emptyText = getString(R.string.label_no_loads, mCategoryTitle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null source lets startProperOperation pick one from current connectivity.
        startProperOperation(null);
        // The button is only made visible here, never hidden. Hiding is left to the layout and
        // displayOfflineFooterMessage.
        if (Chest.getRecipientActived(getActivity()).getFeatures().canLoadSearch()) {
            mSearchButton.setVisibility(View.VISIBLE);
        }
        // Re-set on every resume; the new listener replaces the previous one.
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSearchView();
            }
        });
    }

    @Override
    protected void doRefreshAction() {
        super.doRefreshAction();
        startProperOperation(null);
    }

    /**
     * When item is selected list can send some information to parent activity or fragment.
     *
     * @param l        instance of launched list view
     * @param v        view to be used to draw list item in
     * @param position position of selected item in list
     * @param id       row id of the selected list item
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Bundle args = new Bundle();
        // Every adapter item built by this class is a ShortLoadInfoDataModel, so the cast holds
        // for any position.
        args.putParcelable(OnLoadListCallbacks.EXTRA_LOAD,
                ((LoadsAdapter.ShortLoadInfoDataModel) getItem(position)).getShortModel());
        args.putBoolean(OnLoadListCallbacks.EXTRA_FROM_LIST, true);
        mListener.onLoadSelected(args);
    }

    @Override
    public void networkOnline() {
        // Connectivity callbacks force the source instead of re-detecting it.
        startProperOperation("cache_cloud_sources");
    }

    @Override
    public void networkOffline() {
        startProperOperation("cache_only");
    }

    /**
     * Tries to execute proper request for list of loads  by selection.
     * Check if some of params are actual for loads request first.
     *
     * @param source data source
     */
    private void startProperOperation(String source) {
        // Without a recipient id no request is made and the footer is left unchanged.
        if (!TextUtils.isEmpty(mRecipientId)) {
            // Only a null or empty source is resolved here: "cache_cloud_sources" when online,
            // "cache_only" otherwise.
            if (TextUtils.isEmpty(source)) {
                if (NetUtil.isNetworkAvailable(getBaseActivity())) {
                    source = "cache_cloud_sources";
                } else {
                    source = "cache_only";
                }
            }
            if (mOperationId == -1) {
                mOperationId = Processor.getId();
            }
            if (!TextUtils.isEmpty(mDeliveryFilter)
                    && !TextUtils.isEmpty(mDeliveryFilterValue)) {
                ProcessorHelper.getInstance().getFilteredDeliveries(mOperationId,
                        mRecipientId, source, mDeliveryFilter, mDeliveryFilterValue,
                        mLoadsListObserver);
            } else {
                ProcessorHelper.getInstance().getDeliveriesByRecipient(mOperationId,
                        mRecipientId, source, mLoadsListObserver);
            }
            // The offline footer appears only for cache-only reads. Through the override below, it
            // also hides the search button.
            if (source.equals("cache_only")) {
                displayOfflineFooterMessage(true,
                        getString(R.string.offline_message_list_sync));
            } else {
                displayOfflineFooterMessage(false, null);
            }
        }
    }

    /**
     * Builds list items from the loaded loads in background and sets them to the list view
     */
    protected void buildLoadListView() {
        // A fresh task every time, because an AsyncTask instance can be executed only once.
        new BuildLoadAndPopulateListAsyncTask().execute();
    }

    @Override
    public void ShowConfirmationNumber(String ConfNumber) {
        NotificationWrapperModel notification = new NotificationWrapperModel();
        NotificationModel model = new NotificationModel();
        model.setObjectId(ConfNumber);
        notification.setNotification(model);
        UploadSuccessfulActivity.launch(getActivity(), notification, "go_to_load_list_view");
    }

    @Override
    public void startLoadScan(LoadShortModel load) {
        RecipientHelper recipient = Chest.getRecipientActived(getActivity());
        // A load without a destination passes a null zip.
        Intent intent = ResolveNextUploadActivity.getDocScanIntent(getActivity(), recipient, null, Long.valueOf(load.getId()), load.getScanLoadNumber(), load.getBolNumber(), load.getTo() != null ? load.getTo().getZip() : null);
        intent.putExtra("extra_upload_source", "go_to_load_list_view");
        getActivity().startActivity(intent);
    }

    @Override
    protected void displayOfflineFooterMessage(boolean on, String offlineMessage) {
        super.displayOfflineFooterMessage(on, offlineMessage);
        // Search is unavailable while the offline footer is shown. Online, it reappears only if
        // the active recipient allows load search.
        if (on)
            mSearchButton.setVisibility(View.GONE);
        else {
            if (Chest.getRecipientActived(getContext()).getFeatures().canLoadSearch()) {
                mSearchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void launchSearchView() {
        Intent intent = new Intent(getActivity(), SearchFieldsActivity.class);
        getActivity().startActivity(intent);
    }


    /**
     * Background operation to move heavy build list view logic from main thread
     */
    private class BuildLoadAndPopulateListAsyncTask extends
            AsyncTask<Void, Void, Integer> {

        /**
         * Captured on the UI thread before the background work starts. Null means the fragment had
         * no activity, and the task then ends with -1.
         */
        private BaseActivity mActivity;

        @Override
        protected void onPreExecute() {
            mActivity = getBaseActivity();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int loadsCount = mLoads.size();
            final ArrayList<LoadsAdapter.ShortLoadInfoDataModel> list = new ArrayList<>(loadsCount);
            if (mActivity == null) {
                return -1;
            }
            RecipientHelper tempRecipient = new RecipientHelper();
            // The recipient is looked up from the first load only. Every row shows that recipient,
            // so the list is expected to hold loads of one recipient. With no loads, the blank
            // helper is kept.
            if (loadsCount > 0) {
                tempRecipient = Chest.getUserHelper(mActivity).getRecipient(mLoads.get(0).getRecipientId());
            }

            for (LoadShortModel loadModel : mLoads) {


                LoadsAdapter.ShortLoadInfoDataModel tempLoad =
                        new LoadsAdapter.ShortLoadInfoDataModel(loadModel.getId());

                tempLoad.setConfirmationNumber(loadModel.getConfirmationNumber());
                tempLoad.setShortModel(loadModel);

                // Display number prefixed with "#", e.g. "12345" becomes "#12345".
                tempLoad.setLoadName("#" + loadModel.getDisplayLoadNumber());
                String tempString = loadModel.getCallNumber();
                if (!TextUtils.isEmpty(tempString)) {
                    tempLoad.setCallNumber(tempString);
                }

                tempString = loadModel.getLoadStatus();
                if (!TextUtils.isEmpty(tempString)) {
                    tempLoad.setStatus(tempString);
                }

                // Recipient name is only shown when the user has more than one recipient
                if ((tempRecipient != null) && (Chest.getUserHelper(mActivity).getRecipients().size() > 1)) {
                    // Name and id are combined by RecipientHelper into the single label stored on
                    // the row.
                    tempString = RecipientHelper.buildRecipientFullName(tempRecipient.getRecipientName(), tempRecipient.getRecipientId());
                    tempLoad.setmRecipientId(tempString);
                }
                tempLoad.setStopsCount(loadModel.getStopCount());

                tempLoad.setStopsCount(loadModel.getStopCount());
                tempLoad.setIsAdhesive(loadModel.isAdhesive());
                tempLoad.setIsFragile(loadModel.isFragile());
                tempLoad.setIsHighValue(loadModel.isHighValue());
                // Free-form loads carry only their summary. Metadata, addresses and dates are
                // skipped for them, and scanDisabled keeps its default.
                if (loadModel.isFreeFormLoad()) {
                    tempLoad.setFreeForm(true);
                    tempLoad.setFreeFormSummary(loadModel.getFreeFormSummary());
                    tempLoad.setFreeFormSummaryWith(loadModel.getFreeFormWidth());
                    list.add(tempLoad);
                    continue;
                }
                /*Get scanDisabled Value from load metadata*/
                HashMap<String, String> dataMap = loadModel.getLoadMetadata();
                // Scanning is disabled only when "#ScanDisabled" equals "true" in any letter case,
                // e.g. "TRUE". Any other value, or no key, leaves scanning enabled.
                if (dataMap.containsKey("#ScanDisabled")) {
                    String val = dataMap.get("#ScanDisabled");
                    if (val.toLowerCase().equals("true"))
                        tempLoad.setScanDisabled(true);
                    else
                        tempLoad.setScanDisabled(false);
                } else {
                    tempLoad.setScanDisabled(false);
                }

                // A missing origin or empty company shows "—", and so do the street and city of a
                // missing origin.
                DirectionModel location = loadModel.getFrom();
                if ((location != null) && (!TextUtils.isEmpty(location.getCompany()))) {
                    tempString = location.getCompany();
                } else {
                    tempString = "—";
                }
                tempLoad.setFromCompany(tempString);
                tempString = location != null ? AddressUtil.buildFullStreetAddress(location) : "—";
                tempLoad.setFromAddress(tempString);
                tempString = AddressUtil.buildShortAddressWithZip(location);
                tempLoad.setFromCity(tempString);
                if (location != null) {
                    tempLoad.setmFromContactName(location.getName());
                    tempLoad.setmFromPhoneNumber(location.getPhoneNumber());
                }

                // Same rules as the origin block, applied to the destination.
                location = loadModel.getTo();
                if ((location != null) && (!TextUtils.isEmpty(location.getCompany()))) {
                    tempString = location.getCompany();
                } else {
                    tempString = "—";
                }
                tempLoad.setToCompany(tempString);
                tempString = location != null ? AddressUtil.buildFullStreetAddress(location) : "—";
                tempLoad.setToAddress(tempString);
                tempString = AddressUtil.buildShortAddressWithZip(location);
                tempLoad.setToCity(tempString);
                if (location != null) {
                    tempLoad.setmToContactName(location.getName());
                    tempLoad.setmToPhoneNumber(location.getPhoneNumber());
                }

                tempString = DateFormatter.formatShortLoadDate(loadModel.getDeliveryDate());

                tempLoad.setDeliveryDate(tempString);
                tempLoad.setDeliveryTime(loadModel.getDeliveryTime());
                tempString = DateFormatter.formatShortLoadDate(loadModel.getShippingDate());
                tempLoad.setShippingDate(tempString);
                tempLoad.setShippingTime(loadModel.getShippingTime());
                list.add(tempLoad);
            }
            // The adapter is built off the main thread. Attaching it touches the ListView, so that
            // part is posted to the UI thread.
            final LoadsAdapter adapter = new LoadsAdapter(mActivity, list, LoadsListFragment.this);
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    setListAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            });
            // 0 signals success to onPostExecute; any other value is reported as an error toast.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            // Only non-zero codes produce a toast. The progress dialog is hidden in every case.
            if ((errorCode != 0) && (mActivity != null)) {
                mActivity.showToast(ErrorsFabric.getErrorString(mActivity,
                        errorCode));
            }
            hideProgressDialog();
            // The empty text is set only while the fragment is on screen and not being removed,
            // and only when the result has no loads.
            if (isVisible() && (!isRemoving())) {
                if (mLoads.size() == 0) {
                    setEmptyText(emptyText);
                }
            }
        }
    }
}
