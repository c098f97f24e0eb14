/*
 * Binds a load-info row with pickup and delivery details: company, address and city for each end,
 * optional contact and phone lines, and a navigation button. getView decides whether the button
 * shows from a recipient-wide ALK option read through Chest, plus the model's state and free-load
 * flag. When shown, the button forwards taps to the model's OnLoadViewEvents.
 * DirectionalViewHolder looks up and checks the required text views once and is kept in the view
 * tag, while getView sets the contact and phone views directly. The data model is a mutable bean
 * filled through setters before binding, and its getData carries nothing.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * Represent item in load info list
 */
@DelegateAdapterType(itemType = LoadFullInfoItemTypes.TYPE_DIRECTIONAL)
public class DirectionalDelegateAdapter extends DelegateAdapter {

    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater inflater, final Object item) {
        // Other item types are rejected before the cast below.
        if (!(item instanceof DirectionalDataModel)) {
            throw new IllegalArgumentException("Item must be instance of DirectionalDataModel");
        }

        final DirectionalDataModel dataModel = (DirectionalDataModel) item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_delivery_info_directional, parent, false);

            //noinspection ConstantConditions
            assert convertView != null;
            convertView.setTag(new DirectionalViewHolder(convertView));
        }

        // The option is read on every bind, so a change to the active recipient's ALK option shows
        // on the next rebind. Chest.getRecipientActived must return a recipient here, since
        // getAlkOptions is called on it directly.
        boolean alkEnabled = Chest.getRecipientActived(convertView.getContext()).getAlkOptions().isEnabled();

        final DirectionalViewHolder viewHolder = (DirectionalViewHolder) convertView.getTag();

        // The button shows only for a non-free load with ALK enabled and a state of accepted,
        // intransit or delivered, compared ignoring case. So "InTransit" qualifies, while
        // "pending" hides the button. The state must be set, since equalsIgnoreCase is called on
        // it.
        if (!dataModel.isFreeLoad && alkEnabled && (dataModel.getState().equalsIgnoreCase("accepted") ||dataModel.getState().equalsIgnoreCase("intransit") || dataModel.getState().equalsIgnoreCase("delivered"))) {
            // The button is not kept in the holder, so it is found again on each bind.
            convertView.findViewById(R.id.alk_button).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.alk_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the model captured at bind time; getLoadEvents must have been set
                    // whenever the button can show.
                    dataModel.getLoadEvents().onAlkNavigationClicked();
                }
            });

        } else {
            convertView.findViewById(R.id.alk_button).setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from forwarding taps through a model it
            // showed earlier.
            convertView.findViewById(R.id.alk_button).setOnClickListener(null);
        }

        // Company, address and city always show, and a null or empty value is shown as an em dash;
        // for example, a missing origin city displays "—".
        viewHolder.setCompanyFromNameText(TextUtils.isEmpty(dataModel.getCompanyFromName()) ? "—" : dataModel.getCompanyFromName());
        viewHolder.setAddressFromText(TextUtils.isEmpty(dataModel.getAddressFrom()) ? "—" : dataModel.getAddressFrom());
        viewHolder.setCityFromText(TextUtils.isEmpty(dataModel.getCityFrom()) ? "—" : dataModel.getCityFrom());

        // Contact and phone lines are hidden rather than dashed when empty. Visibility is set in
        // both branches because the view may be recycled from a row that showed them.
        if (!TextUtils.isEmpty(dataModel.getContactFrom())) {
            viewHolder.mContactFrom.setText(dataModel.getContactFrom());
            viewHolder.mContactFrom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mContactFrom.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dataModel.getPhoneFrom())) {
            viewHolder.mPhoneFrom.setText(dataModel.getPhoneFrom());
            viewHolder.mPhoneFrom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mPhoneFrom.setVisibility(View.GONE);
        }

        // The destination side follows the same rules as the origin.
        viewHolder.setCompanyToNameText(TextUtils.isEmpty(dataModel.getCompanyToName()) ? "—" : dataModel.getCompanyToName());
        viewHolder.setAddressToText(TextUtils.isEmpty(dataModel.getAddressTo()) ? "—" : dataModel.getAddressTo());
        viewHolder.setCityToText(TextUtils.isEmpty(dataModel.getCityTo()) ? "—" : dataModel.getCityTo());

        if (!TextUtils.isEmpty(dataModel.getContactTo())) {
            viewHolder.mContactTo.setText(dataModel.getContactTo());
            viewHolder.mContactTo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mContactTo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dataModel.getPhoneTo())) {
            viewHolder.mPhoneTo.setText(dataModel.getPhoneTo());
            viewHolder.mPhoneTo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mPhoneTo.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Represent view holder of directional view.
     */
    public static class DirectionalViewHolder {
        /**
         * Only the company, address and city views are checked for presence. The contact and phone
         * views are looked up without a check, but getView calls setText on them, so the layout
         * must provide them.
         */
        private TextView mCompanyFromNameTextView, mCompanyToNameTextView,
                mAddressFromTextView, mAddressToTextView,
                mCityFromTextView, mCityToTextView,
                mContactFrom, mPhoneFrom,
                mContactTo, mPhoneTo;
        public DirectionalViewHolder(View rootView) {

            // The direction views are only checked for presence and are not kept in the holder.
            TextView dirFromTextView = (TextView) rootView.findViewById(R.id.tv_direction_from);
            if (dirFromTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_direction");

            TextView dirToTextView = (TextView) rootView.findViewById(R.id.tv_direction_to);
            if (dirToTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_direction");

            mCompanyFromNameTextView = (TextView) rootView.findViewById(R.id.tv_company_name_from);
            if (mCompanyFromNameTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_company_name");

            mCompanyToNameTextView = (TextView) rootView.findViewById(R.id.tv_company_name_to);
            if (mCompanyToNameTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_company_name");

            mAddressFromTextView = (TextView) rootView.findViewById(R.id.tv_address_from);
            if (mAddressFromTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_address");

            mAddressToTextView = (TextView) rootView.findViewById(R.id.tv_address_to);
            if (mAddressToTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_address");

            mCityFromTextView = (TextView) rootView.findViewById(R.id.tv_city_from);
            if (mCityFromTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_city_from");

            mCityToTextView = (TextView) rootView.findViewById(R.id.tv_city_to);
            if (mCityToTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_city_to");

            mContactFrom = (TextView) rootView.findViewById(R.id.tv_contact_from);
            mPhoneFrom = (TextView) rootView.findViewById(R.id.tv_phone_from);

            mContactTo = (TextView) rootView.findViewById(R.id.tv_contact_to);
            mPhoneTo = (TextView) rootView.findViewById(R.id.tv_phone_to);
        }

        /**
         * The setters take text that is already formatted; getView chooses the dash for empty
         * values.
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

        public void setCityFromText(String cityText) {
            mCityFromTextView.setText(cityText);
        }

        public void setCityToText(String cityText) {
            mCityToTextView.setText(cityText);
        }
    }

    /**
     * Directional data model for DirectionalDelegateAdapter
     */
    public static class DirectionalDataModel implements DelegateAdapterDataModel<String> {
        /**
         * All fields start null and are filled through setters. getView treats null like empty for
         * every text field.
         */
        private String companyFromName, addressFrom;
        private String companyToName, addressTo;
        private String contactFrom, phoneFrom;
        private String contactTo, phoneTo;
        private String cityFrom, cityTo;
        /**
         * Receives the navigation button tap and is needed only when the button is shown.
         */
        private LoadInfoAdapter.OnLoadViewEvents loadEvents;
        /**
         * getView reads this field directly rather than through isFreeLoad().
         */
        private boolean isFreeLoad;

        /**
         * Load status, compared ignoring case against accepted, intransit and delivered; it must
         * not be null when getView runs.
         */
        private String state;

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
         * Carries no payload; getView reads the individual getters instead.
         */
        @Override
        public String getData() {
            return null;
        }

        public void setCompanyFromName(String companyFromName) {
            this.companyFromName = companyFromName;
        }

        public void setAddressFrom(String addressFrom) {
            this.addressFrom = addressFrom;
        }

        public void setCompanyToName(String companyToName) {
            this.companyToName = companyToName;
        }

        public void setAddressTo(String addressTo) {
            this.addressTo = addressTo;
        }

        @Override
        public int getType() {
            // Must match the itemType on the adapter annotation.
            return LoadFullInfoItemTypes.TYPE_DIRECTIONAL;
        }

        public LoadInfoAdapter.OnLoadViewEvents getLoadEvents() {
            return loadEvents;
        }

        public void setLoadEvents(LoadInfoAdapter.OnLoadViewEvents loadEvents) {
            this.loadEvents = loadEvents;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public boolean isFreeLoad() {
            return isFreeLoad;
        }

        public void setFreeLoad(boolean freeLoad) {
            isFreeLoad = freeLoad;
        }
    }
}
