/*
 * Shows a mixed ListView of plain label rows and load rows, each a LoadScanItem. The subclass
 * ShortLoadInfoDataModel marks a load and selects the second view type, so a recycled view always
 * has the layout its row needs. A tap on a load's scan button hands that row's LoadShortModel to
 * the listener given at construction.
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
 * The loads to scan documents for: each load (number, origin → destination, a scan button), and
 * rows of plain text such as the entry for other documents.
 */
public class LoadsScanAdapter extends BaseAdapter {

    /**
     * Receives scan button taps with the model set on the row, which is null if setShortModel was
     * never called for it.
     */
    public interface LoadScanIconListener {
        void startLoadScan(LoadShortModel load);
    }

    private final LayoutInflater mInflater;
    /**
     * Kept as the caller's list, not a copy, so the caller's later changes to it reach this
     * adapter.
     */
    private final List<LoadScanItem> mItems;
    private final LoadScanIconListener mListener;

    public LoadsScanAdapter(Context context, List<LoadScanItem> items, LoadScanIconListener listener) {
        mInflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts: 0 for plain labels and 1 for loads; getItemViewType must always return a
        // value below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a load, including a bare LoadScanItem, is type 0.
        return mItems.get(position) instanceof ShortLoadInfoDataModel ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoadScanItem item = mItems.get(position);
        if (!(item instanceof ShortLoadInfoDataModel)) {
            // The list hands back only a view of the same view type, so a non-null convertView
            // already has the simple text layout.
            View view = convertView != null ? convertView : mInflater.inflate(R.layout.list_item_simple_text, parent, false);
            // The simple layout's root may itself be the TextView; otherwise the text view is
            // looked up by id inside it.
            TextView text = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(R.id.list_item_text);
            text.setText(item.mLabel);
            return view;
        }
        final ShortLoadInfoDataModel load = (ShortLoadInfoDataModel) item;
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.list_item_load_scan, parent, false);
        ((TextView) view.findViewById(R.id.tv_load_name)).setText(load.mLabel);
        ((TextView) view.findViewById(R.id.tv_load_to_from)).setText(load.mToFromLabel);
        // The listener is set on every bind, so a recycled view starts the scan for this row's
        // load and not for the one it showed before.
        view.findViewById(R.id.btn_load_scan).setOnClickListener(v -> mListener.startLoadScan(load.mShortModel));
        return view;
    }

    /** A row of the list; as such, a plain label. */
    public static class LoadScanItem {
        /**
         * Package-private so getView reads it directly; a load row fills it later through
         * setLoadName.
         */
        String mLabel;

        public LoadScanItem(String label) {
            mLabel = label;
        }
    }

    /** A load of the list. */
    public static class ShortLoadInfoDataModel extends LoadScanItem {
        private final Long mId;
        private LoadShortModel mShortModel;
        private String mToFromLabel;

        public ShortLoadInfoDataModel(Long id) {
            // A load row starts with no label; setLoadName supplies it afterwards.
            super(null);
            mId = id;
        }

        public LoadShortModel getShortModel() { return mShortModel; }
        public void setShortModel(LoadShortModel shortModel) { mShortModel = shortModel; }
        public void setLoadName(String loadName) { mLabel = loadName; }
        public void setToFromLabel(String toFromLabel) { mToFromLabel = toFromLabel; }
    }
}
