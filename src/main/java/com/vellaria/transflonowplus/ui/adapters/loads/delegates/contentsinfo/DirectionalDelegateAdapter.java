/*
 * Renders an origin/destination card. Each side has company, address and city, plus optional
 * contact and phone. getView checks that the item is a DirectionalDataModel, inflates the layout
 * only when no reusable view is given, and keeps a DirectionalViewHolder in the view's tag.
 * Company, address and city show an em dash when their value is null or empty. Contact and phone
 * views are shown with their text, or set GONE, and all four of them may be absent from the
 * layout. The map button is hidden once, when the view is inflated.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * Declares item type 3 (TYPE_DIRECTIONAL), the same value that DirectionalDataModel.getType
 * returns.
 */
@DelegateAdapterType(itemType = ContentsItemTypes.TYPE_DIRECTIONAL)
public class DirectionalDelegateAdapter extends DelegateAdapter {

    /**
     * Holds six required views (company, address, city for each side) and four optional views
     * (contact, phone for each side).
     */
    public static class DirectionalViewHolder {

        private TextView mCompanyFromNameTextView;
        private TextView mCompanyToNameTextView;
        private TextView mAddressFromTextView;
        private TextView mAddressToTextView;
        private TextView mCityFromTextView;
        private TextView mCityToTextView;
        private TextView mContactFrom;
        private TextView mPhoneFrom;
        private TextView mContactTo;
        private TextView mPhoneTo;

        /**
         * Throws IllegalArgumentException at the first required view the layout lacks, so a broken
         * layout fails when the row is first inflated and not later while binding. The two
         * direction views are only checked for presence and are not kept.
         */
        public DirectionalViewHolder(final View root) {
            TextView directionTextView = (TextView) root.findViewById(R.id.tv_direction_from);
            if (directionTextView == null) {
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_direction");
            }

            directionTextView = (TextView) root.findViewById(R.id.tv_direction_to);
            if (directionTextView == null) {
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_direction");
            }

            mCompanyFromNameTextView = (TextView) root.findViewById(R.id.tv_company_name_from);
            if (mCompanyFromNameTextView == null) {
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_company_name");
            }

            mCompanyToNameTextView = (TextView) root.findViewById(R.id.tv_company_name_to);
            if (mCompanyToNameTextView == null) {
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_company_name");
            }

            mAddressFromTextView = (TextView) root.findViewById(R.id.tv_address_from);
            if (mAddressFromTextView == null) {
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_address");
            }

            mCityFromTextView = (TextView) root.findViewById(R.id.tv_city_from);
            if (mCityFromTextView == null) {
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_city");
            }

            mAddressToTextView = (TextView) root.findViewById(R.id.tv_address_to);
            if (mAddressToTextView == null) {
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_address");
            }

            mCityToTextView = (TextView) root.findViewById(R.id.tv_city_to);
            if (mCityToTextView == null) {
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_city");
            }

            // These four may be null if the layout lacks them. getView sets them when the matching
            // value is non-empty and hides any that exist otherwise.
            mContactFrom = (TextView) root.findViewById(R.id.tv_contact_from);

            mPhoneFrom = (TextView) root.findViewById(R.id.tv_phone_from);

            mContactTo = (TextView) root.findViewById(R.id.tv_contact_to);

            mPhoneTo = (TextView) root.findViewById(R.id.tv_phone_to);

        }

        /**
         * These setters pass text straight through. The em-dash substitution for empty values
         * happens in getView.
         */
        public void setCompanyFromNameText(String companyNameText) {
            mCompanyFromNameTextView.setText(companyNameText);
        }

        public void setCompanyToNameText(String companyNameText) {
            mCompanyToNameTextView.setText(companyNameText);
        }

        public void setAddressFromText(String addressText) {
            mAddressFromTextView.setText(addressText);
        }

        public void setAddressToText(String addressText) {
            mAddressToTextView.setText(addressText);
        }

        public void setCityFromTextView(String cityFrom) {
            mCityFromTextView.setText(cityFrom);
        }

        public void setCityToTextView(String cityTo) {
            mCityToTextView.setText(cityTo);
        }

    }

    /**
     * Ten plain strings, all null until set. getData returns null, so getView reads each value
     * through its getter.
     */
    public static class DirectionalDataModel implements DelegateAdapterDataModel<String> {

        private String companyFromName;
        private String addressFrom;
        private String cityFrom;
        private String contactFrom;
        private String phoneFrom;
        private String companyToName;
        private String addressTo;
        private String cityTo;
        private String contactTo;
        private String phoneTo;

        /**
         * With every field left null, getView shows an em dash in all six company, address and
         * city views and hides any contact and phone views that exist.
         */
        public DirectionalDataModel() {
        }

        /**
         * Arguments come in this order: company, address, city, contact, phone for the origin,
         * then the same five for the destination. All are Strings, so arguments passed in the
         * wrong order still compile.
         */
        public DirectionalDataModel(String companyFromName,
                                    String addressFrom,
                                    String cityFrom,
                                    String contactFrom,
                                    String phoneFrom,
                                    String companyToName,
                                    String addressTo,
                                    String cityTo,
                                    String contactTo,
                                    String phoneTo) {
            this.companyFromName = companyFromName;
            this.addressFrom = addressFrom;
            this.contactFrom = contactFrom;
            this.phoneFrom = phoneFrom;
            this.companyToName = companyToName;
            this.addressTo = addressTo;
            this.cityFrom = cityFrom;
            this.cityTo = cityTo;
            this.contactTo = contactTo;
            this.phoneTo = phoneTo;
        }

        public String getCompanyFromName() {
            return companyFromName;
        }

        public String getAddressFrom() {
            return addressFrom;
        }

        public String getCompanyToName() {
            return companyToName;
        }

        public String getAddressTo() {
            return addressTo;
        }

        public String getCityFrom() {
            return cityFrom;
        }

        public void setCityFrom(String cityFrom) {
            this.cityFrom = cityFrom;
        }

        public String getCityTo() {
            return cityTo;
        }

        public void setCityTo(String cityTo) {
            this.cityTo = cityTo;
        }

        public String getPhoneFrom() {
            return phoneFrom;
        }

        public void setPhoneFrom(String phoneFrom) {
            this.phoneFrom = phoneFrom;
        }

        public String getContactFrom() {
            return contactFrom;
        }

        public void setContactFrom(String contactFrom) {
            this.contactFrom = contactFrom;
        }

        public String getContactTo() {
            return contactTo;
        }

        public void setContactTo(String contactTo) {
            this.contactTo = contactTo;
        }

        public String getPhoneTo() {
            return phoneTo;
        }

        public void setPhoneTo(String phoneTo) {
            this.phoneTo = phoneTo;
        }

        /**
         * Returns null whatever the fields hold.
         */
        @Override
        public String getData() {
            return null;
        }

        public void setAddressTo(String addressTo) {
            this.addressTo = addressTo;
        }

        public void setCompanyToName(String companyName) {
            this.companyToName = companyName;
        }

        public void setAddressFrom(String addressFrom) {
            this.addressFrom = addressFrom;
        }

        public void setCompanyFromName(String companyFromName) {
            this.companyFromName = companyFromName;
        }

        @Override
        public int getType() {
            return ContentsItemTypes.TYPE_DIRECTIONAL;
        }

    }

    /**
     * Throws IllegalArgumentException for any other model type. The layout is inflated with
     * attachToRoot false, so the returned view is not added to parent here.
     */
    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater layoutInflater, Object item) {
        if (!(item instanceof DirectionalDataModel)) {
            throw new IllegalArgumentException("Item must be instance of DirectionalDataModel");
        }
        final DirectionalDataModel directionalDataModel = (DirectionalDataModel) item;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_delivery_info_directional, parent, false);
            assert (convertView != null);
            // The tag is set before alk_button is looked up, and the layout must contain
            // alk_button. Hiding it happens only on this inflation path; a reused view keeps GONE
            // because this method never shows it again.
            convertView.setTag(new DirectionalViewHolder(convertView));

                                /* AlkMap button is hidden here */
            convertView.findViewById(R.id.alk_button).setVisibility(View.GONE);

        }

                            /* Get our tag and populate the view; empty values show an em dash */
        final DirectionalViewHolder holder = (DirectionalViewHolder) convertView.getTag();

        holder.setCompanyFromNameText(TextUtils.isEmpty(directionalDataModel.getCompanyFromName()) ?
                                          "\u2014" : directionalDataModel.getCompanyFromName());
        holder.setAddressFromText(TextUtils.isEmpty(directionalDataModel.getAddressFrom()) ?
                                          "\u2014" : directionalDataModel.getAddressFrom());
        holder.setCityFromTextView(TextUtils.isEmpty(directionalDataModel.getCityFrom()) ?
                                           "\u2014" : directionalDataModel.getCityFrom());
        // Contact and phone start with the layout's visibility. This branch shows them with their
        // text, or hides them when the value is empty.
        if (!TextUtils.isEmpty(directionalDataModel.getContactFrom())) {
            // A non-empty contact needs tv_contact_from in the layout, because this branch calls
            // setText without a null check. VISIBLE is set again because a reused row may have
            // hidden the view.
            holder.mContactFrom.setText(directionalDataModel.getContactFrom());
            holder.mContactFrom.setVisibility(View.VISIBLE);
        } else if (holder.mContactFrom != null) {
            // The null check lets layouts without this view take empty contact values.
            holder.mContactFrom.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(directionalDataModel.getPhoneFrom())) {
            // A non-empty phone needs tv_phone_from in the layout. An empty phone hides the view
            // if it exists.
            holder.mPhoneFrom.setText(directionalDataModel.getPhoneFrom());
            holder.mPhoneFrom.setVisibility(View.VISIBLE);
        } else if (holder.mPhoneFrom != null) {
            holder.mPhoneFrom.setVisibility(View.GONE);
        }

        // The destination side repeats the origin rules: an em dash for empty company, address and
        // city.
        holder.setCompanyToNameText(TextUtils.isEmpty(directionalDataModel.getCompanyToName()) ?
                                        "\u2014" : directionalDataModel.getCompanyToName());
        holder.setAddressToText(TextUtils.isEmpty(directionalDataModel.getAddressTo()) ?
                                        "\u2014" : directionalDataModel.getAddressTo());
        holder.setCityToTextView(TextUtils.isEmpty(directionalDataModel.getCityTo()) ?
                                         "\u2014" : directionalDataModel.getCityTo());
        if (!TextUtils.isEmpty(directionalDataModel.getContactTo())) {
            // A non-empty destination contact or phone needs its view in the layout. Empty values
            // hide whichever of these views exist.
            holder.mContactTo.setText(directionalDataModel.getContactTo());
            holder.mContactTo.setVisibility(View.VISIBLE);
        } else if (holder.mContactTo != null) {
            holder.mContactTo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(directionalDataModel.getPhoneTo())) {
            holder.mPhoneTo.setText(directionalDataModel.getPhoneTo());
            holder.mPhoneTo.setVisibility(View.VISIBLE);
        } else if (holder.mPhoneTo != null) {
            holder.mPhoneTo.setVisibility(View.GONE);
        }

        return convertView;
    }

}
