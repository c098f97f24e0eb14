/*
 * Row delegate for list item type 9, a thumbnail image with a description and a divider. The
 * delegate inflates the layout and wraps each view in a holder. It then copies a
 * `ThumbnailAndDescriptionItemDataModel` onto that holder through three setters. The holder
 * requests its image loader from the app component in its constructor, before any bind can reach
 * `setThumbnail`.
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
 * Same value 9 that the data model's `getType` returns; the two must change together.
 */
@DelegateAdapterType(itemType = 9)
public class ThumbnailAndDescriptionItemDelegate extends DelegateAdapter {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_thumbnail_description;
    }

    @Override
    protected ViewHolder createHolder(View view) {
        return new ThumbnailAndDescriptionItemViewHolder(view);
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, Object data) {
        ThumbnailAndDescriptionItemViewHolder holder = (ThumbnailAndDescriptionItemViewHolder) viewHolder;
        // Both casts assume the row was created by this delegate with this model type; any other
        // object throws `ClassCastException`.
        ThumbnailAndDescriptionItemDataModel model = (ThumbnailAndDescriptionItemDataModel) data;
        holder.setThumbnail(model.getThumbnailUrl());
        holder.setDescription(model.getmDescription());
        holder.setIsLast(model.isLast());
    }

    public static class ThumbnailAndDescriptionItemViewHolder extends ViewHolder {

        @Inject TFImageLoader imageLoader;

        private ImageView mThumbnail;
        private TextView mDescription;
        private View mDivider;

        ThumbnailAndDescriptionItemViewHolder(View view) {
            // Injection runs first so `imageLoader` is set before the first bind uses it.
            AppComponentProvider.getAppComponent().inject(this);
            mThumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
            mDescription = (TextView) view.findViewById(R.id.tv_item_description);
            mDivider = view.findViewById(R.id.divider);
        }

        public void setDescription(String description) {
            // An empty description skips `setText`, so a reused view keeps its previous text; a
            // null description throws `NullPointerException`.
            if (!description.isEmpty()) {
                mDescription.setText(description);
            }
        }

        void setThumbnail(String thumbnailUrl) {
            // No load starts for an empty URL, and the `ImageView` keeps whatever image it already
            // showed.
            if (!StringUtils.isEmpty(thumbnailUrl)) {
                imageLoader.loadImage(thumbnailUrl, mThumbnail);
            }
        }

        void setIsLast(boolean isLast) {
            // `GONE` removes the divider and its space under the last row; every other row shows
            // it.
            mDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressLint("ParcelCreator")
    public static class ThumbnailAndDescriptionItemDataModel extends IconAndTextDelegate.IconAndTextDataModel {

        /**
         * These fields shadow the parent's copies, and the overridden getters read only these.
         */
        private final String mDescription;
        private final String thumbnailUrl;
        private final Intent mIntent;
        private boolean mIsLast = false;

        public ThumbnailAndDescriptionItemDataModel(Intent mIntent, String thumbnailUrl, String mDescription) {
            // The parent receives the intent, 0, an empty string, the description and false.
            super(mIntent, 0, "", mDescription, false);
            this.thumbnailUrl = thumbnailUrl;
            this.mDescription = mDescription;
            this.mIntent = mIntent;
        }

        /**
         * Stores the flag in this class's own field rather than the parent's, and returns `this`
         * so creation and `setLast` can be chained.
         */
        @Override
        public ThumbnailAndDescriptionItemDataModel setLast(boolean last) {
            mIsLast = last;
            return this;
        }

        String getmDescription() {
            return mDescription;
        }

        String getThumbnailUrl() {
            return thumbnailUrl;
        }

        @Override
        public boolean isLast() {
            return mIsLast;
        }

        @Override
        public Intent getData() {
            return mIntent;
        }

        @Override
        public int getType() {
            return 9;
        }
    }
}
