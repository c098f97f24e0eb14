/*
 * Shows a fleet row. It supplies the row layout and a holder for the name and id views, and
 * bindItem fills them from the row's RecipientHelper. RecipientsDataModel is the matching row
 * model: its getType returns the same 1 as this class's annotation.
 */
package com.vellaria.transflonowplus.ui.adapters.profile;

import android.view.View;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;

/**
 * A fleet of the user: its name and id. itemType 1 matches getType.
 */
@DelegateAdapterType(itemType = 1)
public class RecipientDelegateAdapter extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_recipient;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new RecipientViewHolder(view);
    }

    @Override
    protected void bindItem(ViewHolder holder, Object item) {
        // The item must be a RecipientsDataModel; any other row type that reaches this delegate
        // fails the cast.
        RecipientHelper recipient = ((RecipientsDataModel) item).getData();
        ((RecipientViewHolder) holder).mName.setText(recipient.getRecipientName());
        ((RecipientViewHolder) holder).mId.setText(recipient.getRecipientId());
    }

    /**
     * Holds the two text views found in the row's layout, so binding does not look them up again.
     */
    static class RecipientViewHolder extends ViewHolder {
        final TextView mName;
        final TextView mId;

        RecipientViewHolder(View view) {
            mName = (TextView) view.findViewById(R.id.tv_recipient_name);
            mId = (TextView) view.findViewById(R.id.tv_recipient_id);
        }
    }

    public static class RecipientsDataModel extends RecipientDataModel {
        private final RecipientHelper mRecipient;

        public RecipientsDataModel(RecipientHelper recipient) {
            mRecipient = recipient;
        }

        @Override
        public RecipientHelper getData() {
            return mRecipient;
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
