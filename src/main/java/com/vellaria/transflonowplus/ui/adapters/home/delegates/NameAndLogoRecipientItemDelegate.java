/*
 * Renders one fleet in the fleet chooser list. Its data model extends IconAndTextDataModel, so it
 * carries the row's intent and the last-row flag. This delegate has its own holder and bindItem,
 * though, and does not reuse IconAndTextDelegate's binding. bindItem loads the logo through the
 * injected image loader or shows a placeholder, then sets the name, id and divider.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

/**
 * A fleet in the fleet chooser: its logo, name and id. itemType 14 matches getType.
 */
@DelegateAdapterType(itemType = 14)
public class NameAndLogoRecipientItemDelegate extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_recipient_name_logo;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new NameAndLogoRecipientItemViewHolder(view);
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        NameAndLogoRecipientItemViewHolder holder = (NameAndLogoRecipientItemViewHolder) viewHolder;
        NameAndLogoRecipientItemDataModel model = (NameAndLogoRecipientItemDataModel) data;
        // Both branches set the logo, so a recycled row never keeps an earlier fleet's logo; an
        // empty URL gets ic_company_placeholder.
        if (!StringUtils.isEmpty(model.mLogoUrl)) {
            holder.imageLoader.loadCompanyLogo(model.mLogoUrl, holder.mLogo);
        } else {
            holder.mLogo.setImageResource(R.drawable.ic_company_placeholder);
        }
        holder.mName.setText(model.mRecipientName);
        holder.mId.setText(model.mRecipientId);
        // isLast defaults to false, so the divider shows unless setLast(true) was called on the
        // model.
        holder.mDivider.setVisibility(model.isLast() ? View.GONE : View.VISIBLE);
    }

    public static class NameAndLogoRecipientItemViewHolder extends ViewHolder {

        @Inject TFImageLoader imageLoader;

        final ImageView mLogo;
        final TextView mName;
        final TextView mId;
        final View mDivider;

        NameAndLogoRecipientItemViewHolder(View view) {
            // Sets imageLoader through the app component; bindItem uses it whenever a logo URL is
            // present.
            AppComponentProvider.getAppComponent().inject(this);
            mLogo = (ImageView) view.findViewById(R.id.iv_logo);
            mName = (TextView) view.findViewById(R.id.tv_recipient_name);
            mId = (TextView) view.findViewById(R.id.tv_recipient_id);
            mDivider = view.findViewById(R.id.divider);
        }
    }

    @SuppressLint("ParcelCreator")
    public static class NameAndLogoRecipientItemDataModel extends IconAndTextDelegate.IconAndTextDataModel {

        final String mLogoUrl;
        final String mRecipientId;
        final String mRecipientName;

        public NameAndLogoRecipientItemDataModel(Intent intent, String logoUrl, String recipientId, String recipientName) {
            // Fills the parent's fields with no local icon (0), the logo URL as icon URL, the
            // fleet name as label and no tint removal. This delegate's bindItem reads its own
            // copies instead.
            super(intent, 0, logoUrl, recipientName, false);
            mLogoUrl = logoUrl;
            mRecipientId = recipientId;
            mRecipientName = recipientName;
        }

        public String getmRecipientId() {
            return mRecipientId;
        }

        @Override
        public int getType() {
            return 14;
        }
    }
}
