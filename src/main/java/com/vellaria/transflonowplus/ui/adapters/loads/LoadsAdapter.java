/*
 * Feeds a ListView with one row per load. The adapter keeps the caller's list of
 * ShortLoadInfoDataModel as given, and getView inflates or reuses list_item_load and copies each
 * model's text into it, pairing fields with join. It wires the scan button to the
 * LoadScanIconListener: show the confirmation number if there is one, else start a scan unless
 * scanning is disabled, else hide the button. The list is not copied, so changes to it show after
 * the usual BaseAdapter refresh.
 */
package com.vellaria.transflonowplus.ui.adapters.loads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;

import java.util.List;

/**
 * The rows of the loads list: number, status, dates, origin and destination, and a scan button
 * (or the confirmation number once the load's documents went in).
 */
public class LoadsAdapter extends BaseAdapter {

    /** The row's buttons. */
    public interface LoadScanIconListener {
        /**
         * Called with the load's non-empty confirmation number when the button is tapped.
         */
        void ShowConfirmationNumber(String confirmationNumber);

        /**
         * Called with the row's LoadShortModel, which is whatever setShortModel stored and is null
         * if it was never set.
         */
        void startLoadScan(LoadShortModel load);
    }

    private final LayoutInflater mInflater;
    private final List<ShortLoadInfoDataModel> mItems;
    private final LoadScanIconListener mListener;

    public LoadsAdapter(Context context, List<ShortLoadInfoDataModel> items, LoadScanIconListener listener) {
        mInflater = LayoutInflater.from(context);
        // Stored by reference; getCount and getView read it on each call.
        mItems = items;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unboxes the Long id, so every model's id must be non-null.
        return mItems.get(position).mId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when the list offers one, so every view in the row has to be set
        // on each call, as the code below does.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.list_item_load, parent, false);
        final ShortLoadInfoDataModel item = mItems.get(position);
        ((TextView) view.findViewById(R.id.tv_load_name)).setText(item.mLoadName);
        ((TextView) view.findViewById(R.id.tv_load_status)).setText(item.mStatus);
        ((TextView) view.findViewById(R.id.tv_load_recipient)).setText(item.mRecipientId);
        ((TextView) view.findViewById(R.id.tv_load_from)).setText(join(item.mFromCompany, item.mFromCity));
        ((TextView) view.findViewById(R.id.tv_load_to)).setText(join(item.mToCompany, item.mToCity));
        ((TextView) view.findViewById(R.id.tv_load_dates)).setText(join(item.mShippingDate, item.mDeliveryDate));
        View scan = view.findViewById(R.id.btn_load_scan);
        // The confirmation number takes priority, so a load that has one shows the button even
        // when scanning is disabled. The listener is set again in each visible branch so a
        // recycled view never calls back with an earlier item.
        if (item.mConfirmationNumber != null && !item.mConfirmationNumber.isEmpty()) {
            scan.setVisibility(View.VISIBLE);
            scan.setOnClickListener(v -> mListener.ShowConfirmationNumber(item.mConfirmationNumber));
        } else if (!item.mScanDisabled) {
            scan.setVisibility(View.VISIBLE);
            scan.setOnClickListener(v -> mListener.startLoadScan(item.mShortModel));
        } else {
            // A hidden button keeps its old listener, but it cannot be tapped while GONE.
            scan.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Puts two values on two lines and drops a missing one: ("X", "Y") gives "X\nY", ("X", null)
     * gives "X", (null, "Y") gives "Y", and two nulls give an empty string.
     */
    private static String join(String first, String second) {
        if (first == null || first.isEmpty()) {
            return second == null ? "" : second;
        }
        return second == null || second.isEmpty() ? first : first + "\n" + second;
    }

    /** One load as the list shows it. */
    public static class ShortLoadInfoDataModel {
        /**
         * The only field set by the constructor. The rest keep Java defaults (null, 0, false)
         * until their setters run, so an unset mScanDisabled leaves scanning on.
         */
        private final Long mId;
        private LoadShortModel mShortModel;
        private String mConfirmationNumber;
        private String mLoadName;
        private String mCallNumber;
        private String mStatus;
        private String mRecipientId;
        private int mStopsCount;
        private boolean mIsAdhesive;
        private boolean mIsFragile;
        private boolean mIsHighValue;
        private boolean mFreeForm;
        private String mFreeFormSummary;
        private int mFreeFormSummaryWidth;
        private boolean mScanDisabled;
        private String mFromCompany;
        private String mFromAddress;
        private String mFromCity;
        private String mFromContactName;
        private String mFromPhoneNumber;
        private String mToCompany;
        private String mToAddress;
        private String mToCity;
        private String mToContactName;
        private String mToPhoneNumber;
        private String mDeliveryDate;
        private String mDeliveryTime;
        private String mShippingDate;
        private String mShippingTime;

        public ShortLoadInfoDataModel(Long id) {
            mId = id;
        }

        public LoadShortModel getShortModel() { return mShortModel; }
        public void setShortModel(LoadShortModel shortModel) { mShortModel = shortModel; }
        public void setConfirmationNumber(String confirmationNumber) { mConfirmationNumber = confirmationNumber; }
        public void setLoadName(String loadName) { mLoadName = loadName; }
        public void setCallNumber(String callNumber) { mCallNumber = callNumber; }
        public void setStatus(String status) { mStatus = status; }
        public void setmRecipientId(String recipientId) { mRecipientId = recipientId; }
        public void setStopsCount(int stopsCount) { mStopsCount = stopsCount; }
        public void setIsAdhesive(boolean adhesive) { mIsAdhesive = adhesive; }
        public void setIsFragile(boolean fragile) { mIsFragile = fragile; }
        public void setIsHighValue(boolean highValue) { mIsHighValue = highValue; }
        public void setFreeForm(boolean freeForm) { mFreeForm = freeForm; }
        public void setFreeFormSummary(String summary) { mFreeFormSummary = summary; }
        public void setFreeFormSummaryWith(int width) { mFreeFormSummaryWidth = width; }
        public void setScanDisabled(boolean scanDisabled) { mScanDisabled = scanDisabled; }
        public void setFromCompany(String company) { mFromCompany = company; }
        public void setFromAddress(String address) { mFromAddress = address; }
        public void setFromCity(String city) { mFromCity = city; }
        public void setmFromContactName(String name) { mFromContactName = name; }
        public void setmFromPhoneNumber(String phone) { mFromPhoneNumber = phone; }
        public void setToCompany(String company) { mToCompany = company; }
        public void setToAddress(String address) { mToAddress = address; }
        public void setToCity(String city) { mToCity = city; }
        public void setmToContactName(String name) { mToContactName = name; }
        public void setmToPhoneNumber(String phone) { mToPhoneNumber = phone; }
        public void setDeliveryDate(String date) { mDeliveryDate = date; }
        public void setDeliveryTime(String time) { mDeliveryTime = time; }
        public void setShippingDate(String date) { mShippingDate = date; }
        public void setShippingTime(String time) { mShippingTime = time; }
    }
}
