/*
 * Binds a list row with a bullet image, a title and a subtitle. It reuses the subtitle adapter's
 * holder and model and adds a drawable resource id for the bullet. getView inflates the row and
 * tags its holder once. On every bind it then sets the text, the bullet and a subtitle size chosen
 * by whether the model marks the subtitle out.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.WithSubtitleDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = LoadFullInfoItemTypes.TYPE_WITH_BULLET_AND_SUBTITLE)
public class WithBulletAndSubtitleDelegateAdapter extends WithSubtitleDelegateAdapter {

    @Override
    public View getView(View convertView, ViewGroup root, LayoutInflater inflater, Object data) {
        if (!(data instanceof WithSubtitleDataModel)) {
            throw new IllegalArgumentException("Item must be instance of WithSubtitleDataModel");
        }

        WithBulletSubtitleDataModel model = (WithBulletSubtitleDataModel)data;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_with_bullet_and_subtitle, root, false);
            assert convertView != null;
            convertView.setTag(new WithBulletAndSubtitleViewHolder(convertView));
        }

        WithBulletAndSubtitleViewHolder viewHolder = (WithBulletAndSubtitleViewHolder) convertView.getTag();
        viewHolder.setText(model.getTitle());
        viewHolder.setSubtitle(model.getData());
        viewHolder.setSubtitle(model.getData());
        viewHolder.setBulletDrawableRes(model.getResId());
        // Marked-out subtitles get size 18 and others 16. Both branches set a size, so a recycled
        // row never keeps the previous item's size.
        if (model.isSubtitleMarkedOut()) {
            viewHolder.setSubtitleTextSize(18);
        } else {
            viewHolder.setSubtitleTextSize(16);
        }
        return convertView;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter instance whose
     * getView created it.
     */
    public class WithBulletAndSubtitleViewHolder extends WithSubtitleViewHolder {
        private ImageView mBullet;

        public WithBulletAndSubtitleViewHolder(View root) {
            super(root);
            mBullet = (ImageView) root.findViewById(R.id.list_item_bullet);
        }

        public void setBulletDrawableRes(int resId) {
            mBullet.setImageResource(resId);
        }
    }

    /**
     * Adds the bullet's drawable id to the inherited title and subtitle; getType returns the
     * constant this adapter is annotated with.
     */
    public static class WithBulletSubtitleDataModel extends WithSubtitleDataModel {
        private int resId;

        public WithBulletSubtitleDataModel(String titleResId, String subTitle, int resId) {
            super(titleResId, subTitle);
            this.resId = resId;
        }

        @Override
        public int getType() {
            return LoadFullInfoItemTypes.TYPE_WITH_BULLET_AND_SUBTITLE;
        }

        public int getResId() {
            return resId;
        }
    }
}
