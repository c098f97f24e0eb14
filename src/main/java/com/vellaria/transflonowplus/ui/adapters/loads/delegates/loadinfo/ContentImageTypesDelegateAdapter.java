/*
 * Binds a load-info row of content-type indicators: a multistop widget with a stop count, plus
 * three icons shown or hidden by flags. The data model packs the five values into a SparseArray
 * under fixed keys 0 to 4. getView unpacks them by the same keys and casts them before passing
 * them to the view holder, so the key order in the constructor and in getView must stay aligned.
 * Rows are inflated once and their holder cached in the view tag.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;
import com.vellaria.transflonowplus.ui.widgets.MultystopView;

/**
 * Represent item in load info list
 */
@DelegateAdapterType(itemType = LoadFullInfoItemTypes.TYPE_CONTENT_IMAGES)
public class ContentImageTypesDelegateAdapter extends DelegateAdapter {

    public ContentImageTypesDelegateAdapter() {
    }

    @Override
    public  View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item) {
        // Rejecting other item types up front keeps the cast below from throwing.
        if (!(item instanceof ContentImageTypesDataModel)) {
            throw new IllegalArgumentException("Item must be instance of ContentImageTypesDataModel");
        }

        final ContentImageTypesDataModel dataModel = (ContentImageTypesDataModel) item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_delivery_info_images, parent, false);

            //noinspection ConstantConditions
            assert convertView != null;
            convertView.setTag(new ContentImageTypesViewHolder(convertView));
        }

        final ContentImageTypesViewHolder viewHolder = (ContentImageTypesViewHolder) convertView.getTag();

        // The array is untyped, so each value below must be cast back to its boxed type.
        final SparseArray contentTypes = dataModel.getData();

        // Keys 0, 2, 3 and 4 hold Booleans and key 1 holds an Integer. The casts unbox them, so a
        // missing key would throw a NullPointerException; the model constructor always fills all
        // five.
        viewHolder.setIcons((Boolean) contentTypes.get(0), (Integer) contentTypes.get(1), (Boolean) contentTypes.get(2), (Boolean) contentTypes.get(3), (Boolean) contentTypes.get(4));

        return convertView;
    }

    /**
     * Represent view holder of content type icons view.
     */
    public static class ContentImageTypesViewHolder {
        private MultystopView mMultistopIcon;
        private TextView mAdhesiveIcon, mFragileIcon, mHighValueIcon;

        /**
         * The views are looked up once per inflated row and reused on later binds.
         */
        public ContentImageTypesViewHolder(View rootView) {
            mMultistopIcon = (MultystopView) rootView.findViewById(R.id.icon_multistop);
            mAdhesiveIcon = (TextView) rootView.findViewById(R.id.icon_adhesive);
            mFragileIcon =  (TextView) rootView.findViewById(R.id.icon_fragile);
            mHighValueIcon =  (TextView) rootView.findViewById(R.id.icon_high_value);
        }

        /**
         * Method to show or hide content type icons in view.
         *
         * @param isMultistop Whether the load has multiple stops.
         * @param stopIndex   Stops count shown by the multistop icon.
         * @param adhesive    Whether to show the adhesive icon.
         * @param fragile     Whether to show the fragile icon.
         * @param isHighValue Whether to show the high value icon.
         */
        public void setIcons(boolean isMultistop, int stopIndex, boolean adhesive, boolean fragile, boolean isHighValue) {
            // Both setMultystop overloads are called on every bind, first with the flag and then
            // with the stop count, so a recycled widget takes the new item's values.
            mMultistopIcon.setMultystop(isMultistop);
            mMultistopIcon.setMultystop(stopIndex);
            // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
            mAdhesiveIcon.setVisibility(adhesive ? View.VISIBLE : View.GONE);
            mFragileIcon.setVisibility(fragile ? View.VISIBLE : View.GONE);
            mHighValueIcon.setVisibility(isHighValue ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Content image types delegate model for ContentImageTypesDelegateAdapter
     */
    public static class ContentImageTypesDataModel implements DelegateAdapterDataModel<SparseArray> {

        private final SparseArray mContentTypes;

        /**
         * Fragile and high value default to false.
         */
        public ContentImageTypesDataModel(boolean isMultistop, int stopIndex, boolean adhesive) {
            this(isMultistop, stopIndex, adhesive, false, false);
        }

        /**
         * High value defaults to false.
         */
        public ContentImageTypesDataModel(boolean isMultistop, int stopIndex, boolean adhesive, boolean fragile) {
            this(isMultistop, stopIndex, adhesive, fragile, false);
        }

        public ContentImageTypesDataModel(boolean isMultistop, int stopIndex, boolean adhesive,  boolean fragile, boolean isHighValue) {
            // Example: (true, 3, false) stores {0: true, 1: 3, 2: false, 3: false, 4: false}. The
            // capacity starts at zero and grows as the five values are put.
            mContentTypes = new SparseArray(0);
            mContentTypes.put(0, isMultistop);
            mContentTypes.put(1, stopIndex);
            mContentTypes.put(2, adhesive);
            mContentTypes.put(3, fragile);
            mContentTypes.put(4, isHighValue);
        }

        @Override
        public SparseArray getData() {
            return mContentTypes;
        }

        @Override
        public int getType() {
            // Must match the itemType on the adapter annotation.
            return LoadFullInfoItemTypes.TYPE_CONTENT_IMAGES;
        }
    }
}
