/*
 * Renders one carrier-info row: weight, volume, package type, package quantity, contents text and
 * a separator line. getView checks that the item is a CarrierInfoDataModel and inflates the row
 * layout only when no reusable view is given. It keeps a CarrierInfoViewHolder in the view's tag
 * and reads each model field through its getter into the holder. Because a reused row still holds
 * the previous item's state, every holder setter sets both text and visibility on every call.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;
import com.vellaria.transflonowplus.util.FontUtil;

/**
 * Declares item type 7 (TYPE_CARRIER_INFO), the same value that CarrierInfoDataModel.getType
 * returns.
 */
@DelegateAdapterType(itemType = ContentsItemTypes.TYPE_CARRIER_INFO)
public class CarrierInfoDelegateAdapter extends DelegateAdapter {

    /**
     * Looks up the row's views once per inflated layout. Typefaces are applied here and not when
     * binding, so they stay in place when the row is reused for other items.
     */
    public static class CarrierInfoViewHolder {
        private TextView mWeight;
        private TextView mVolume;
        private TextView mPackageType;
        private TextView mPackageQuantity;
        private TextView mContents;
        private View     mSeparator;

        public CarrierInfoViewHolder(final View root) {
            mWeight = (TextView) root.findViewById(R.id.tv_contents_weight);
            mVolume = (TextView) root.findViewById(R.id.tv_contents_volume);
            mPackageType = (TextView) root.findViewById(R.id.tv_package_name);
            FontUtil.setMediumTypeface(mPackageType);
            mPackageQuantity = (TextView) root.findViewById(R.id.tv_package_quantity);
            FontUtil.setMediumTypeface(mPackageQuantity);
            mContents = (TextView) root.findViewById(R.id.tv_contents);
            FontUtil.setRegularTypeface(mContents);
            mSeparator = root.findViewById(R.id.separator_first);
        }

        /**
         * weight must be non-null, because isEmpty is called on it. Both branches set visibility:
         * a row that hid an empty weight for an earlier item has to be made VISIBLE again, or "12
         * lb" would stay hidden.
         */
        public void setWeight(String weight) {
            if (weight.isEmpty()) {
                mWeight.setVisibility(View.GONE);
            } else {
                mWeight.setVisibility(View.VISIBLE);
                mWeight.setText(weight);
            }
        }

        /**
         * Follows the same rule as setWeight. An empty string hides the volume view, and null
         * throws.
         */
        public void setVolume(String volume) {
            if (volume.isEmpty()) {
                mVolume.setVisibility(View.GONE);
            } else {
                mVolume.setVisibility(View.VISIBLE);
                mVolume.setText(volume);
            }
        }

        /**
         * Package type and quantity are never hidden. Their text is set exactly as given.
         */
        public void setPackageType(String packageType) {
            mPackageType.setText(packageType);
        }

        public void setPackageQuantity(String packageQuantity) {
            mPackageQuantity.setText(packageQuantity);
        }

        public void setContents(String contents) {
            // An em dash marks missing contents
            if (!"\u2014".equals(contents)) {
                mContents.setVisibility(View.VISIBLE);
                mContents.setText(contents);
            } else {
                mContents.setVisibility(View.GONE);
            }
        }

        /**
         * INVISIBLE hides the separator but keeps its space, so the last row keeps the same height
         * as the others. Non-last rows set VISIBLE again because a reused view may have been the
         * last row before.
         */
        public void setIsLast(boolean isLast) {
            mSeparator.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Holds display-ready strings. getData returns null, so getView reads every value through the
     * getters and not through getData.
     */
    public static class CarrierInfoDataModel implements DelegateAdapterDataModel<Void> {

        private String  mWeight;
        private String  mVolume;
        private String  mPackageType;
        private String  mPackageQuantity;
        private String  mContents;
        private boolean mIsLast;

        public CarrierInfoDataModel(String weight,
                                    String volume,
                                    String packageType,
                                    String packageQuantity,
                                    String contents,
                                    boolean isLast) {
            mWeight = weight;
            mVolume = volume;
            mPackageType = packageType;
            mPackageQuantity = packageQuantity;
            mContents = contents;
            mIsLast = isLast;
        }

        /**
         * Leaves every string null and isLast false. Weight and volume must be set before binding,
         * because the holder calls isEmpty on them.
         */
        public CarrierInfoDataModel() {}

        public String getWeight() {
            return mWeight;
        }

        public void setWeight(String weight) {
            mWeight = weight;
        }

        public String getVolume() {
            return mVolume;
        }

        public void setVolume(String volume) {
            mVolume = volume;
        }

        public String getPackageType() {
            return mPackageType;
        }

        public void setPackageType(String packageType) {
            mPackageType = packageType;
        }

        public String getPackageQuantity() {
            return mPackageQuantity;
        }

        public void setPackageQuantity(String packageQuantity) {
            mPackageQuantity = packageQuantity;
        }

        public String getContents() {
            return mContents;
        }

        public void setContents(String contents) {
            mContents = contents;
        }

        public boolean isLast() {
            return mIsLast;
        }

        public void setLast(boolean isLast) {
            mIsLast = isLast;
        }

        @Override
        public Void getData() {
            return null;
        }

        @Override
        public int getType() {
            return ContentsItemTypes.TYPE_CARRIER_INFO;
        }
    }

    /**
     * Throws IllegalArgumentException for any other model type. The layout is inflated with
     * attachToRoot false, so the returned view is not added to parent here. The separator follows
     * the model's isLast flag.
     */
    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater layoutInflater, Object item, boolean isLast) {
        if (!(item instanceof CarrierInfoDataModel)) {
            throw new IllegalArgumentException("Item must be instance of CarrierInfoDataModel");
        }
        final CarrierInfoDataModel carrierInfoDataModel = (CarrierInfoDataModel) item;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_contents_carrier_info, parent, false);
            assert convertView != null : "convertView equals null";
            convertView.setTag(new CarrierInfoViewHolder(convertView));
        }

                            /* Get our tag and populate the view */
        final CarrierInfoViewHolder holder = (CarrierInfoViewHolder) convertView.getTag();
        holder.setWeight(carrierInfoDataModel.getWeight());
        holder.setVolume(carrierInfoDataModel.getVolume());
        holder.setPackageType(carrierInfoDataModel.getPackageType());
        holder.setPackageQuantity(carrierInfoDataModel.getPackageQuantity());
        holder.setContents(carrierInfoDataModel.getContents());
        holder.setIsLast(carrierInfoDataModel.isLast());

        return convertView;
    }
}
