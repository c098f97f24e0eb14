/*
 * Renders the contents row of a load's full-info list. The nested data model turns a leg's raw
 * values into display strings: addresses, dates, weight, volume, content-type flags and package
 * views. The nested view helper pushes those strings into a recycled row. getView reads whatever
 * the model's setters last stored and hands each value to the matching helper setter. An em dash
 * stands for a missing weight or volume, and the helper hides that field when it sees it.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;
import com.vellaria.transflonowplus.ui.widgets.loads.custom.LoadContentsPackage;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Tags this adapter with the same item type that LoadContentsDataModel.getType returns, so the two
 * stay paired.
 */
@DelegateAdapterType(itemType = LoadFullInfoItemTypes.TYPE_CONTENTS)
public class LoadContentsDelegateAdapter extends DelegateAdapter {
    private static final String TAG = LogUtils.makeLogTag(LoadContentsDelegateAdapter.class);

    @Override
    public View getView(View convertView, ViewGroup root, LayoutInflater inflater, Object data, boolean isLast) {
        // Rejects any other model type with an explicit message before the cast below.
        if (!(data instanceof LoadContentsDataModel)) {
            throw new IllegalArgumentException("Item must be instance of DeliveryContentsDataModel");
        }

        LoadContentsDataModel loadContentsDataModel = (LoadContentsDataModel)data;

        // On first use of a row, the layout is inflated without attaching it to root, since the
        // caller attaches it. The looked-up child views are cached in a helper stored as the
        // view's tag, and recycled rows reuse that helper.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_delivery_info_contents, root, false);
            assert convertView != null;
            convertView.setTag(new DeliveryContentsViewHelper(convertView));
        }

        DeliveryContentsViewHelper viewHelper = (DeliveryContentsViewHelper) convertView.getTag();

        // The model's fields are private to the nested class but readable here, because Java lets
        // the enclosing class reach nested members. A city stored with a zip already ends in a
        // comma and a space, and the zip follows it.
        viewHelper.setCityFrom(loadContentsDataModel.mCityFrom + " " + loadContentsDataModel.mZipFrom);
        viewHelper.setCityTo(loadContentsDataModel.mCityTo + " " + loadContentsDataModel.mZipTo);

        // The model stores date and year apart and they are joined here; the formatted date
        // already ends with a comma and a space.
        viewHelper.setPickupDate(loadContentsDataModel.mPickupDate + " " + loadContentsDataModel.mPickupYear);
        viewHelper.setDeliveryDate(loadContentsDataModel.mDeliveryDate + " " + loadContentsDataModel.mDeliveryYear);

        Log.d(TAG, "model.mContentsWeight " + loadContentsDataModel.mContentsWeight
                + "; model.mContentsVolume = " + loadContentsDataModel.mContentsVolume);
        // Both values must have been set on the model, because the helper calls equals on them to
        // compare against the em dash placeholder.
        viewHelper.setContentsWeight(loadContentsDataModel.mContentsWeight);
        viewHelper.setContentsVolume(loadContentsDataModel.mContentsVolume);

        viewHelper.setContentsTypeImageView(loadContentsDataModel.mContentType);
        viewHelper.setPackages(loadContentsDataModel.mLoadContentsPackages);
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated layout, and applies model values with
     * the visibility rule each field needs.
     */
    public static class DeliveryContentsViewHelper {
        private TextView mCityFrom;
        private TextView mCityTo;
        private TextView mPickupLabel;
        private TextView mPickupDate;
        private TextView mDeliveryLabel;
        private TextView mDeliveryDate;
        private TextView mContentsWeight;
        private TextView mContentsVolume;
        private ImageView mHazardousType;
        private ImageView mFragileType;
        private LinearLayout mPackagesContainer;

        /**
         * Applies the regular typeface to each value text view; the two label views keep the font
         * from the layout.
         */
        public DeliveryContentsViewHelper(View rootView) {
            mCityFrom = (TextView) rootView.findViewById(R.id.tv_city_from);
            FontUtil.setRegularTypeface(mCityFrom);
            mCityTo = (TextView) rootView.findViewById(R.id.tv_city_to);
            FontUtil.setRegularTypeface(mCityTo);

            mPickupLabel = (TextView) rootView.findViewById(R.id.label_pickup);
            mPickupDate = (TextView) rootView.findViewById(R.id.tv_pickup_date);
            FontUtil.setRegularTypeface(mPickupDate);

            mDeliveryLabel = (TextView) rootView.findViewById(R.id.label_delivery);
            mDeliveryDate = (TextView) rootView.findViewById(R.id.tv_delivery_date);
            FontUtil.setRegularTypeface(mDeliveryDate);

            mContentsWeight = (TextView) rootView.findViewById(R.id.tv_contents_weight);
            FontUtil.setRegularTypeface(mContentsWeight);
            mContentsVolume = (TextView) rootView.findViewById(R.id.tv_contents_volume);
            FontUtil.setRegularTypeface(mContentsVolume);

            mHazardousType = (ImageView) rootView.findViewById(R.id.iv_is_hazardous);
            mFragileType = (ImageView) rootView.findViewById(R.id.iv_is_fragile);
            mPackagesContainer = (LinearLayout) rootView.findViewById(R.id.container_packages);
        }

        public void setCityFrom(String dateFrom) {
            mCityFrom.setText(dateFrom);
        }

        public void setCityTo(String dateTo) {
            mCityTo.setText(dateTo);
        }

        /**
         * A non-empty date shows the date view and makes the label INVISIBLE, which hides it but
         * keeps its space. An empty date removes both views from layout with GONE. setDeliveryDate
         * follows the same rule.
         */
        public void setPickupDate(String pickupDate) {
            if (!StringUtils.isEmpty(pickupDate)) {
                mPickupLabel.setVisibility(View.INVISIBLE);
                mPickupDate.setText(pickupDate);
                mPickupDate.setVisibility(View.VISIBLE);
            } else {
                mPickupDate.setVisibility(View.GONE);
                mPickupLabel.setVisibility(View.GONE);
            }
        }

        public void setDeliveryDate(String deliveryDate) {
            if (!StringUtils.isEmpty(deliveryDate)) {
                mDeliveryLabel.setVisibility(View.INVISIBLE);
                mDeliveryDate.setText(deliveryDate);
                mDeliveryDate.setVisibility(View.VISIBLE);
            } else {
                mDeliveryDate.setVisibility(View.GONE);
                mDeliveryLabel.setVisibility(View.GONE);
            }
        }

        /**
         * The em dash placeholder from LoadContentsDataModel.setContentsWeight means no weight, so
         * the view is removed from layout. Visibility is set back to VISIBLE otherwise, because a
         * recycled row may have hidden it; setContentsVolume works the same way.
         */
        public void setContentsWeight(String contentsWeight) {
            if (contentsWeight.equals("\u2014")) {
                mContentsWeight.setVisibility(View.GONE);
            } else {
                mContentsWeight.setVisibility(View.VISIBLE);
                mContentsWeight.setText(contentsWeight);
            }
        }

        public void setContentsVolume(String contentsVolume) {
            if (contentsVolume.equals("\u2014")) {
                mContentsVolume.setVisibility(View.GONE);
            } else {
                mContentsVolume.setVisibility(View.VISIBLE);
                mContentsVolume.setText(contentsVolume);
            }
        }

        public void setContentsTypeImageView(int contentType) {
            // Both icons start hidden on every bind so a recycled row drops the icons of its
            // previous item; only the set bits turn them back on.
            mHazardousType.setVisibility(View.INVISIBLE);
            mFragileType.setVisibility(View.INVISIBLE);

            // A value of 6 (both bits) shows both icons and 0 shows neither.
            if ((contentType & LoadContentsDataModel.CONTENT_TYPE_ADHENSIVE) == LoadContentsDataModel.CONTENT_TYPE_ADHENSIVE) {
                mHazardousType.setImageResource(R.drawable.ic_loads_content_type_adhensive);
                mHazardousType.setVisibility(View.VISIBLE);
            }

            if ((contentType & LoadContentsDataModel.CONTENT_TYPE_FRAGILE) == LoadContentsDataModel.CONTENT_TYPE_FRAGILE) {
                mFragileType.setImageResource(R.drawable.ic_loads_content_type_fragile);
                mFragileType.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Rebuilds the container from the given list; a null or empty list leaves the container
         * empty.
         */
        public void setPackages(List<LoadContentsPackage> packages) {
            // Clears the views from the last bind so a recycled row does not show another item's
            // packages.
            mPackagesContainer.removeAllViews();

            if (packages != null && packages.size() > 0) {
                for (LoadContentsPackage aPackage : packages) {
                    // A package view may still sit in another container, such as a row it was
                    // bound to earlier. Android throws IllegalStateException when adding a child
                    // that already has a parent, so the view is detached first.
                    if (aPackage.getParent() != null) {
                        ((ViewGroup)aPackage.getParent()).removeView(aPackage);
                    }
                    mPackagesContainer.addView(aPackage);
                }
            }
        }
    }

    /**
     * Display-ready values for one contents row, built beside a LegModel that getData returns
     * unchanged.
     */
    public static class LoadContentsDataModel implements DelegateAdapterDataModel<LegModel> {
        public static final int CONTENT_TYPE_COMMON = 0;
        /**
         * These are bit values combined with OR in addContentType, so each flag must stay a
         * distinct power of two; zero means no flag.
         */
        public static final int CONTENT_TYPE_ADHENSIVE = 2;
        public static final int CONTENT_TYPE_FRAGILE = 4;

        /**
         * Produces the full month name and a two-digit day, followed by a comma and a space.
         * getView appends the year, which is stored separately.
         */
        private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("MMMM dd, ");

        private final LegModel mLegModel;


        private String mNumber;
        private String mCityFrom;
        private String mZipFrom;
        private String mCityTo;
        private String mZipTo;
        private String mPickupDate;
        private String mPickupYear;
        private String mDeliveryDate;
        private String mDeliveryYear;
        private String mContentsWeight;
        private String mContentsVolume;
        private int mContentType = CONTENT_TYPE_COMMON;

        private List<LoadContentsPackage> mLoadContentsPackages;

        /**
         * Keeps the row number as text, zero-padded below ten: 7 becomes "07", while 12 stays
         * "12".
         */
        public LoadContentsDataModel(LegModel legModel, int number) {
            mLegModel = legModel;
            mNumber = String.valueOf(number);

            if (number < 10) {
                mNumber = "0" + number;
            }
        }

        /**
         * Both parts are cleared first, so each call replaces earlier values, and setAddressTo
         * follows the same rules. A zip is kept only when a city is present. A city with a zip
         * gets a trailing comma and a space. A city alone gets no comma. No city leaves both parts
         * empty, even if a zip is given.
         */
        public void setAddressFrom(String from, String zipPrev) {
            mCityFrom = "";
            mZipFrom = "";

            if (!TextUtils.isEmpty(from)) {
                mCityFrom = from;

                if (!TextUtils.isEmpty(zipPrev)) {
                    mCityFrom += ", ";
                    mZipFrom = zipPrev;
                }
            }
        }

        public void setAddressTo(String to, String zipNext) {
            mCityTo = "";
            mZipTo = "";

            if (!TextUtils.isEmpty(to)) {
                mCityTo = to;

                if (!TextUtils.isEmpty(zipNext)) {
                    mCityTo += ", ";
                    mZipTo = zipNext;
                }
            }
        }

        public String getNumber() {
            return mNumber;
        }

        public String getCityFrom() {
            return mCityFrom;
        }

        public String getZipFrom() {
            return mZipFrom;
        }

        public String getCityTo() {
            return mCityTo;
        }

        public String getZipTo() {
            return mZipTo;
        }

        public String getPickupDate() {
            return mPickupDate;
        }

        /**
         * Null clears both parts to empty strings. Date.getYear counts years from 1900, so adding
         * 1900 gives the calendar year. setDeliveryDate converts the same way.
         */
        public void setPickupDate(Date pickupDate) {
            if (pickupDate != null) {
                mPickupDate = DATE_FORMATTER.format(pickupDate);
                mPickupYear = String.valueOf(pickupDate.getYear() + 1900);
            } else {
                mPickupDate = "";
                mPickupYear = "";
            }
        }

        public String getPickupYear() {
            return mPickupYear;
        }

        public String getDeliveryDate() {
            return mDeliveryDate;
        }

        public void setDeliveryDate(Date deliveryDate) {
            if (deliveryDate != null) {
                mDeliveryDate = DATE_FORMATTER.format(deliveryDate);
                mDeliveryYear = String.valueOf(deliveryDate.getYear() + 1900);
            } else {
                mDeliveryDate = "";
                mDeliveryYear = "";
            }
        }

        public String getDeliveryYear() {
            return mDeliveryYear;
        }

        public String getContentsWeight() {
            return mContentsWeight;
        }

        /**
         * Null becomes the em dash placeholder that the helper treats as no value;
         * setContentsVolume does the same.
         */
        public void setContentsWeight(String weight) {
            mContentsWeight = weight;
            if (null == mContentsWeight) {
                mContentsWeight = "\u2014";
            }
        }

        public String getContentsVolume() {
            return mContentsVolume;
        }

        public void setContentsVolume(String volume) {
            mContentsVolume = volume;
            if (null == mContentsVolume) {
                mContentsVolume = "\u2014";
            }
        }

        public int getContentType() {
            return mContentType;
        }

        /**
         * ORs the flag into the current set, so adding a flag twice changes nothing and flags are
         * never removed: adding 2, then 4, leaves 6.
         */
        public void addContentType(int contentType) {
            mContentType = mContentType | contentType;
        }

        public List<LoadContentsPackage> getDeliveryContentsPackages() {
            return mLoadContentsPackages;
        }

        public void setDeliveryContentsPackages(List<LoadContentsPackage> mLoadContentsPackages) {
            this.mLoadContentsPackages = mLoadContentsPackages;
        }

        @Override
        public LegModel getData() {
            return mLegModel;
        }

        @Override
        public int getType() {
            return LoadFullInfoItemTypes.TYPE_CONTENTS;
        }
    }
}
