/*
 * Renders the non-clickable header used in place of the logo row: three text lines and no image,
 * so unlike the logo delegate its holder needs no injection. A LogoTextDelegateDataModel of type
 * 11 reaches bindItem. bindItem puts the user name, the name returned by getData and the id label
 * into the views that LogoTextViewHolder found once.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;

/**
 * The home screen's top row when the fleet has no logo: the user name, the fleet's name and its
 * id line. itemType 11 matches getType.
 */
@DelegateAdapterType(itemType = 11)
public class LogoTextDelegate extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_logo_text;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new LogoTextViewHolder(view);
    }

    /**
     * false marks this header as not enabled, matching the other header rows.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        LogoTextViewHolder holder = (LogoTextViewHolder) viewHolder;
        LogoTextDelegateDataModel model = (LogoTextDelegateDataModel) data;
        holder.mUserName.setText(model.mUserName);
        // getData returns mRecipientName. The id line shows mRecipientIdLabel exactly as given, so
        // any prefix or formatting must already be in that string.
        holder.mRecipientName.setText(model.getData());
        holder.mRecipientId.setText(model.mRecipientIdLabel);
    }

    static class LogoTextViewHolder extends ViewHolder {
        final TextView mUserName;
        final TextView mRecipientName;
        final TextView mRecipientId;

        LogoTextViewHolder(View view) {
            mUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mRecipientName = (TextView) view.findViewById(R.id.tv_recipient_name);
            mRecipientId = (TextView) view.findViewById(R.id.tv_recipient_id);
        }
    }

    public static class LogoTextDelegateDataModel extends DelegateAdapterDataModel<String> {

        /**
         * Package-visible so bindItem can read the fields that getData does not return.
         */
        final String mUserName;
        final String mRecipientName;
        final String mRecipientIdLabel;

        public LogoTextDelegateDataModel(String userName, String recipientName, String recipientIdLabel) {
            mUserName = userName;
            mRecipientName = recipientName;
            mRecipientIdLabel = recipientIdLabel;
        }

        @Override
        public String getData() {
            return mRecipientName;
        }

        @Override
        public int getType() {
            return 11;
        }
    }
}
