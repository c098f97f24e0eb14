/*
 * Renders the non-clickable header row with the fleet logo and the driver's names. The list adds a
 * LogoImageDelegateDataModel, and its type 10 routes it here. createHolder builds a
 * LogoImageViewHolder, which gets its image loader injected. bindItem asks that loader to draw the
 * logo URL into the ImageView and copies both names into the text views.
 */
package com.vellaria.transflonowplus.ui.adapters.home.delegates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapter;
import com.vellaria.transflonowplus.util.adapters.DelegateAdapterType;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

/**
 * The home screen's top row when the fleet has a logo: the logo, the user name and the full name.
 * itemType 10 matches getType.
 */
@DelegateAdapterType(itemType = 10)
public class LogoImageDelegate extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_home_logo_image;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new LogoImageViewHolder(view);
    }

    /**
     * false marks this header as not enabled, like the other header rows.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        LogoImageViewHolder holder = (LogoImageViewHolder) viewHolder;
        LogoImageDelegateDataModel model = (LogoImageDelegateDataModel) data;
        // getData returns the logo URL, so the URL is what goes to the loader. The names are read
        // straight from the package-visible fields, which have no getters.
        holder.imageLoader.loadCompanyLogo(model.getData(), holder.mLogo);
        holder.mUserName.setText(model.mUserName);
        holder.mFullName.setText(model.mFullName);
    }

    public static class LogoImageViewHolder extends ViewHolder {

        @Inject TFImageLoader imageLoader;

        final ImageView mLogo;
        final TextView mUserName;
        final TextView mFullName;

        LogoImageViewHolder(View view) {
            // Fills imageLoader, which bindItem uses on every bind.
            AppComponentProvider.getAppComponent().inject(this);
            mLogo = (ImageView) view.findViewById(R.id.iv_logo);
            mUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mFullName = (TextView) view.findViewById(R.id.tv_full_name);
        }
    }

    public static class LogoImageDelegateDataModel extends DelegateAdapterDataModel<String> {

        /**
         * Package-visible so bindItem can read them; only the logo URL goes out through getData.
         */
        final String mUserName;
        final String mLogoUrl;
        final String mFullName;

        public LogoImageDelegateDataModel(String userName, String logoUrl, String fullName) {
            mUserName = userName;
            mLogoUrl = logoUrl;
            mFullName = fullName;
        }

        @Override
        public String getData() {
            return mLogoUrl;
        }

        @Override
        public int getType() {
            return 10;
        }
    }
}
