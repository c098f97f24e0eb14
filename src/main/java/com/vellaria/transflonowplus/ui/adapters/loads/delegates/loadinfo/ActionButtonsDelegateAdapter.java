/*
 * Binds a load-info row holding two optional buttons, one that opens the phone dialer and one that
 * opens a web page. getView parses the model's call string, shows or hides each button, and stores
 * the dial URI or link URL in that button's tag. The view holder is the click listener for both
 * buttons and reads that tag back when one is tapped. A row is inflated once and its holder kept
 * in the view tag, so recycled rows are rebound rather than rebuilt.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * Represent item in load info list
 */
@DelegateAdapterType(itemType = LoadFullInfoItemTypes.TYPE_ACTION_BUTTONS)
public class ActionButtonsDelegateAdapter extends DelegateAdapter {

    public ActionButtonsDelegateAdapter() {
    }

    @Override
    public  View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item) {
        // Only ActionButtonsDataModel items are accepted, so the cast below cannot throw.
        if (!(item instanceof ActionButtonsDataModel)) {
            throw new IllegalArgumentException("Item must be instance of StartDeliveryDataModel");
        }

        final ActionButtonsDataModel dataModel = (ActionButtonsDataModel) item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_delivery_info_action_buttons, parent, false);

            //noinspection ConstantConditions
            assert convertView != null;
            ActionButtonsViewHolder viewHolder = new ActionButtonsViewHolder(convertView);

            convertView.setTag(viewHolder);
        }

        final ActionButtonsViewHolder viewHolder = (ActionButtonsViewHolder) convertView.getTag();

        // Call number, given as "title$number"
        String[] splitPhoneString = dataModel.getData().split("\\$");
        if (splitPhoneString.length == 2) {
            // Three leading spaces are prepended and the icon span covers only the first
            // character, so the icon replaces that space and two spaces separate it from the
            // title.
            Spannable callButtonSpan = new SpannableString("   " + splitPhoneString[0]);
            callButtonSpan.setSpan(new ImageSpan(convertView.getContext(), R.drawable.ic_call_btn, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.mCallNumberBtn.setText(callButtonSpan);
            viewHolder.mCallNumberBtn.setVisibility(View.VISIBLE);
            // The tag carries the dial URI to onClick. It is rewritten on every bind, so a
            // recycled button never dials an earlier item's number.
            viewHolder.mCallNumberBtn.setTag("tel://" + splitPhoneString[1]);
        } else {
            viewHolder.mCallNumberBtn.setVisibility(View.GONE);
        }

        // mLinkBtn
        String linkButtonTitle = dataModel.getLinkButtonTitle();
        // A null or empty title hides the link button; the single-argument model constructor
        // leaves the title null, so such rows never show it.
        if (!TextUtils.isEmpty(linkButtonTitle)) {
            viewHolder.mLinkBtn.setText(dataModel.getLinkButtonTitle());
            viewHolder.mLinkBtn.setTag(dataModel.getLinkButtonValue());
            viewHolder.mLinkBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLinkBtn.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Represent view holder of action buttons view.
     */
    public static class ActionButtonsViewHolder implements View.OnClickListener {
        /**
         * Both buttons are looked up once and reused for every bind of this row.
         */
        private Button mCallNumberBtn, mLinkBtn;

        public ActionButtonsViewHolder(View rootView) {
            mCallNumberBtn = (Button) rootView.findViewById(R.id.btn_load_call_number);
            mLinkBtn = (Button) rootView.findViewById(R.id.btn_load_link);

            if (mCallNumberBtn == null || mLinkBtn == null)
                throw new IllegalArgumentException("Root view must contain Button with id == R.id.btn_load_call_irc");

            // The holder itself handles clicks for both buttons and tells them apart by view id.
            mCallNumberBtn.setOnClickListener(this);
            mLinkBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            switch (v.getId()) {
                case R.id.btn_load_call_number:
                    Intent sendIntent = new Intent();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    sendIntent.setAction(Intent.ACTION_DIAL);
                    sendIntent.setData(Uri.parse((String) v.getTag()));
                    // When no installed app handles the dial intent, the tap does nothing instead
                    // of failing in startActivity.
                    if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(sendIntent);
                    }

                    break;
                case R.id.btn_load_link:
                    String url = (String) v.getTag();
                    // An empty or null URL tag means no page is opened.
                    if (!TextUtils.isEmpty(url)) {
                        // Only the URL is supplied; every other WebTarget field is left empty or
                        // false.
                        WebTarget target = new WebTarget("", "", url, false, "", "", "", "", "", "");
                        WebViewActivity.launchWebView(v.getContext(), target);
                    }
                    break;
            }
        }
    }

    /**
     * Action buttons data model for ActionButtonsDelegateAdapter
     */
    public static class ActionButtonsDataModel implements DelegateAdapterDataModel<String> {

        private final String mCallNumber;
        private final String mLinkButtonTitle;
        private final String mLinkButtonValue;

        /**
         * A null or empty number is stored as "", so getData never returns null and the split in
         * getView always has a string to work on.
         */
        public ActionButtonsDataModel(String callNumber) {
            mCallNumber = TextUtils.isEmpty(callNumber) ? "" : callNumber;
            mLinkButtonTitle = null;
            mLinkButtonValue = null;
        }

        /**
         * The link title and value are kept as given. The value becomes the link button's tag and
         * is opened when the button is tapped.
         */
        public ActionButtonsDataModel(String callNumber, String linkButtonTitle, String linkButtonLink) {
            mCallNumber = TextUtils.isEmpty(callNumber) ? "" : callNumber;
            mLinkButtonTitle = linkButtonTitle;
            mLinkButtonValue = linkButtonLink;
        }

        @Override
        public String getData() {
            return mCallNumber;
        }

        @Override
        public int getType() {
            // Must match the itemType on the adapter annotation.
            return LoadFullInfoItemTypes.TYPE_ACTION_BUTTONS;
        }

        public String getLinkButtonTitle() {
            return mLinkButtonTitle;
        }

        public String getLinkButtonValue() {
            return mLinkButtonValue;
        }
    }
}
