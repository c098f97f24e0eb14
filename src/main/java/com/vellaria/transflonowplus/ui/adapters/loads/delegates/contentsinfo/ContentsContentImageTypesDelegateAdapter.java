/*
 * Renders a row of three content icons (adhesive, fragile, high value), each shown or hidden from
 * a boolean flag. ContentImageTypesDataModel stores the flags in a SparseBooleanArray under keys
 * 0, 1 and 2. getView reads them back by those keys and passes them to
 * ContentImageTypesViewHolder.setIcons. The view holder is made once per inflated view and kept in
 * its tag for reuse.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo.ContentImageTypesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = ContentsItemTypes.TYPE_CONTENT_IMAGES)
public class ContentsContentImageTypesDelegateAdapter extends ContentImageTypesDelegateAdapter {

    /**
     * Each setIcons call sets all three visibilities, so a reused row never keeps an icon from the
     * previous item.
     */
    public static class ContentImageTypesViewHolder {
        private TextView mAdhesiveIcon;
        private TextView mFragileIcon;
        private TextView mHighValueIcon;

        public ContentImageTypesViewHolder(final View root) {
            mAdhesiveIcon = (TextView) root.findViewById(R.id.icon_adhesive);
            mFragileIcon = (TextView) root.findViewById(R.id.icon_fragile);
            mHighValueIcon = (TextView) root.findViewById(R.id.icon_high_value);
        }

        public void setIcons(boolean hasAdhesiveContents, boolean hasFragileContents, boolean isHighValue) {
            mAdhesiveIcon.setVisibility(hasAdhesiveContents ? View.VISIBLE : View.GONE);
            mFragileIcon.setVisibility(hasFragileContents ? View.VISIBLE : View.GONE);
            mHighValueIcon.setVisibility(isHighValue ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The array starts with capacity 0 and grows as the constructor puts the three keys.
     */
    public static class ContentImageTypesDataModel implements DelegateAdapterDataModel<SparseBooleanArray> {

        private final SparseBooleanArray mContentTypes = new SparseBooleanArray(0);

        // Keys: 0 = adhesive, 1 = fragile, 2 = high value
        public ContentImageTypesDataModel(boolean hasAdhesiveContents, boolean hasFragileContents, boolean isHighValue) {
            mContentTypes.put(0, hasAdhesiveContents);
            mContentTypes.put(1, hasFragileContents);
            mContentTypes.put(2, isHighValue);
        }

        /**
         * Returns the stored array itself. Any put by a caller changes what later getView calls
         * display.
         */
        @Override
        public SparseBooleanArray getData() {
            return mContentTypes;
        }

        @Override
        public int getType() {
            return ContentsItemTypes.TYPE_CONTENT_IMAGES;
        }
    }

    /**
     * SparseBooleanArray.get returns false for a key that is absent, so a missing flag hides its
     * icon. For example, flags (true, false, true) show adhesive and high value, and fragile
     * becomes GONE.
     */
    @Override
    public View getView(View convertView, ViewGroup parent, LayoutInflater layoutInflater, Object item) {
        if (!(item instanceof ContentImageTypesDataModel)) {
            throw new IllegalArgumentException("Item must be instance of ContentImageTypesDataModel");
        }
        final ContentImageTypesDataModel contentImageTypes = (ContentImageTypesDataModel) item;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_contents_header_icons, parent, false);
            assert (convertView != null);
            convertView.setTag(new ContentImageTypesViewHolder(convertView));
        }

                            /* Get our tag and populate the view */
        final ContentImageTypesViewHolder holder = (ContentImageTypesViewHolder) convertView.getTag();
        final SparseBooleanArray contentTypes = contentImageTypes.getData();
        holder.setIcons(contentTypes.get(0),
                        contentTypes.get(1),
                        contentTypes.get(2));

        return convertView;
    }
}
