/*
 * Binds a list row that shows a weight value and a volume value, each inside its own container
 * that disappears when its text is empty. getView checks that the item is a WeightCubesDataModel
 * and inflates the layout only when no recycled view is given. It keeps a WeightCubesViewHolder in
 * the view's tag, so later binds skip the view lookups. The data model carries the two strings and
 * reports the item type that pairs it with this adapter.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.contentsinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * Represent item in content info list
 */
@DelegateAdapterType(itemType = ContentsItemTypes.TYPE_WEIGHT_VOLUME)
public class WeightCubesDelegateAdapter extends DelegateAdapter {

    public WeightCubesDelegateAdapter() {
    }

    @Override
    public  View getView(View convertView, ViewGroup parent, LayoutInflater inflater, Object item) {
        // Any other item type is rejected up front, so the cast below cannot throw a
        // ClassCastException.
        if (!(item instanceof WeightCubesDataModel)) {
            throw new IllegalArgumentException("Item must be instance of WeightCubesDataModel");
        }

        final WeightCubesDataModel dataModel = (WeightCubesDataModel) item;
        // A recycled view already carries its holder in the tag, so only a fresh inflate needs a
        // new one. Inflating with attachToRoot false leaves attaching the row to the list.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_contents_weight_cubes, parent, false);

            assert convertView != null : "convertView equals null";
            convertView.setTag(new WeightCubesViewHolder(convertView));
        }

        final WeightCubesViewHolder viewHolder = (WeightCubesViewHolder) convertView.getTag();
        // Both setters run on every bind, so a recycled row that showed an earlier item's values
        // is fully overwritten or hidden.
        viewHolder.setWeightText(dataModel.getWeightValue());
        viewHolder.setVolumeText(dataModel.getVolumeValue());

        return convertView;
    }

    /**
     * Represent view holder of weight and volume view.
     */
    public static class WeightCubesViewHolder {
        private TextView mWeightTextView;
        private TextView mVolumeTextView;
        private View mWeightContainer;
        private View mVolumeContainer;

        /**
         * Only the two text views are checked, so the holder fails at construction if the layout
         * lacks either of them.
         */
        public WeightCubesViewHolder(View rootView) {
            mWeightContainer = rootView.findViewById(R.id.ll_weight_container);
            mVolumeContainer = rootView.findViewById(R.id.ll_volume_container);

            mWeightTextView = (TextView) rootView.findViewById(R.id.tv_weight_value);
            if (mWeightTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_weight_value");

            mVolumeTextView = (TextView) rootView.findViewById(R.id.tv_cubes_value);
            if(mVolumeTextView == null)
                throw new IllegalArgumentException("Root view must contain TextView with id == R.id.tv_volume_value");
        }

        /**
         * Method to change weight text in view.
         * @param weightText Text to set.
         */
        public void setWeightText(String weightText) {
            // The text must not be null, since isEmpty is called on it. For example "" hides the
            // weight container, while "1200 lb" shows it and sets the text. The VISIBLE call is
            // needed because a recycled row may have been hidden.
            if (weightText.isEmpty()) {
                mWeightContainer.setVisibility(View.GONE);
            } else {
                mWeightContainer.setVisibility(View.VISIBLE);
                mWeightTextView.setText(weightText);
            }
        }

        /**
         * Method to change volume text in view.
         * @param volumeText Text to set.
         */
        public void setVolumeText(String volumeText) {
            // Same rule as the weight: empty text hides the volume container, and non-empty text
            // makes it visible again and sets the text.
            if (volumeText.isEmpty()) {
                mVolumeContainer.setVisibility(View.GONE);
            } else {
                mVolumeContainer.setVisibility(View.VISIBLE);
                mVolumeTextView.setText(volumeText);
            }
        }
    }

    /**
     * Weight cube data model for WeightCubesDelegateAdapter
     */
    public static class WeightCubesDataModel implements DelegateAdapterDataModel<Void> {

        /**
         * Both values are stored as given; either may be empty to hide its part of the row.
         */
        private String mWeightValue;
        private String mVolumeValue;

        public WeightCubesDataModel(String weightValue, String volumeValue) {
            mWeightValue = weightValue;
            mVolumeValue = volumeValue;
        }

        public String getWeightValue() {
            return mWeightValue;
        }

        public String getVolumeValue() {
            return mVolumeValue;
        }

        @Override
        public Void getData() {
            return null;
        }

        /**
         * Must match the itemType on the adapter annotation.
         */
        @Override
        public int getType() {
            return ContentsItemTypes.TYPE_WEIGHT_VOLUME;
        }
    }
}
