/*
 * Draws the common menu row that the major-option delegates in this package extend. createHolder
 * builds an IconAndTextViewHolder, which looks its views up once and gets its image loader
 * injected. bindItem hands the IconAndTextDataModel to the holder's bind, which sets the icon,
 * label, optional side image and divider. Subclasses change the layout and type, and the badge,
 * counter and state rows reach their extra views through mRoot after this bind has run.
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
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

/**
 * A menu row: icon (from the server's URL, else the local icon), label, an optional image right
 * of the label, and a divider hidden on the last row of a group. The row's intent opens its
 * screen. itemType 2 matches getType in the data model.
 */
@DelegateAdapterType(itemType = 2)
public class IconAndTextDelegate extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_icon_and_text;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new IconAndTextViewHolder(view);
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        ((IconAndTextViewHolder) viewHolder).bind((IconAndTextDataModel) data);
    }

    public static class IconAndTextViewHolder extends ViewHolder {

        /**
         * Filled by the app component's inject call in the constructor; bind uses it whenever the
         * model has an icon URL.
         */
        @Inject TFImageLoader imageLoader;

        /**
         * Kept so subclasses can find views in their own layouts, such as a badge, that this
         * holder does not look up.
         */
        final View mRoot;
        final ImageView mIcon;
        final TextView mLabel;
        final ImageView mRightOfLabel;
        final View mDivider;

        IconAndTextViewHolder(View view) {
            AppComponentProvider.getAppComponent().inject(this);
            mRoot = view;
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mLabel = (TextView) view.findViewById(R.id.tv_label);
            mRightOfLabel = (ImageView) view.findViewById(R.id.iv_right_of_label);
            mDivider = view.findViewById(R.id.divider);
        }

        void bind(IconAndTextDataModel model) {
            // A non-empty URL wins, and the loader gets the URL and the local resource id
            // together. With no URL, the local icon is set only when its id is not 0.
            if (!StringUtils.isEmpty(model.getIconUrl())) {
                imageLoader.loadImage(model.getIconUrl(), model.getIconResId(), mIcon);
            } else if (model.getIconResId() != 0) {
                mIcon.setImageResource(model.getIconResId());
            }
            if (model.isNoTint()) {
                mIcon.setColorFilter(null);
            }
            mLabel.setText(model.getLabel());
            // 0 means no image. The else branch hides the view again so a recycled row does not
            // keep an image from an earlier item, and GONE rather than INVISIBLE lets the label
            // use the freed space.
            if (model.getImageRightOfLabel() != 0) {
                mRightOfLabel.setImageResource(model.getImageRightOfLabel());
                mRightOfLabel.setVisibility(View.VISIBLE);
            } else {
                mRightOfLabel.setVisibility(View.GONE);
            }
            // Hides the divider under the last row of a group. mIsLast defaults to false, so
            // setLast(true) must be called while building the list.
            mDivider.setVisibility(model.isLast() ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressLint("ParcelCreator")
    public static class IconAndTextDataModel extends DelegateAdapterDataModel<Intent> {

        private final Intent mIntent;
        private final int mIconResId;
        private final String mIconUrl;
        private final String mLabel;
        private final boolean mNoTint;
        /**
         * Not final: this field and mIsLast are set after construction through the chained
         * setters, e.g. new IconAndTextDataModel(...).setLast(true).
         */
        private int mImageRightOfLabel;
        private boolean mIsLast;

        public IconAndTextDataModel(Intent intent, int iconResId, String iconUrl, String label, boolean noTint) {
            mIntent = intent;
            mIconResId = iconResId;
            mIconUrl = iconUrl;
            mLabel = label;
            mNoTint = noTint;
        }

        public IconAndTextDataModel setLast(boolean last) {
            mIsLast = last;
            return this;
        }

        public boolean isLast() {
            return mIsLast;
        }

        public IconAndTextDataModel setImageRightOfLabel(int drawableResId) {
            mImageRightOfLabel = drawableResId;
            return this;
        }

        int getImageRightOfLabel() {
            return mImageRightOfLabel;
        }

        int getIconResId() {
            return mIconResId;
        }

        String getIconUrl() {
            return mIconUrl;
        }

        String getLabel() {
            return mLabel;
        }

        boolean isNoTint() {
            return mNoTint;
        }

        @Override
        public Intent getData() {
            return mIntent;
        }

        @Override
        public int getType() {
            return 2;
        }
    }
}
