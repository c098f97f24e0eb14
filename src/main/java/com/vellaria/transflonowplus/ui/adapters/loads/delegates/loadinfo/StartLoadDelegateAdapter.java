/*
 * Shows a slide-to-unlock row that starts a delivery. The data model carries a
 * LoadInfoAdapter.OnLoadStateCallbacks and the view holder keeps it. A completed slide calls
 * onDeliveryStarted on whichever callback was bound last. Rows are recycled, so each bind resets
 * the slider and binds the callback again.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;
import com.vellaria.transflonowplus.ui.widgets.loads.stu.SlideToUnlock;

@DelegateAdapterType(itemType = LoadFullInfoItemTypes.TYPE_SLIDER)
public class StartLoadDelegateAdapter extends DelegateAdapter {

    @Override
    public View getView(View convertView, ViewGroup root, LayoutInflater inflater, Object data) {
        if (!(data instanceof StartLoadDataModel)) {
            throw new IllegalArgumentException("Item must be instance of StartDeliveryDataModel");
        }

        StartLoadDataModel model = (StartLoadDataModel) data;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_delivery_info_slider, root, false);
            assert convertView != null;
            StartLoadViewHolder startLoadViewHolder = new StartLoadViewHolder(convertView);
            startLoadViewHolder.setOnLoadFullInfoCallbacksListener(model.getData());

            convertView.setTag(startLoadViewHolder);
        }

        StartLoadViewHolder viewHolder = (StartLoadViewHolder) convertView.getTag();
        // reset is called on every bind so a recycled slider does not carry state over from an
        // earlier item.
        viewHolder.mSlideToUnlock.reset();
        // Rebinding on each call is needed because a recycled holder would otherwise fire the
        // callback of the item it was first created for.
        viewHolder.setOnLoadFullInfoCallbacksListener(model.getData());
        return convertView;
    }

    public static class StartLoadViewHolder {
        private LoadInfoAdapter.OnLoadStateCallbacks mListener;

        private SlideToUnlock mSlideToUnlock;

        public StartLoadViewHolder(View root) {
            mSlideToUnlock = (SlideToUnlock) root.findViewById(R.id.stu_delivery_start);

            // Fails as soon as the layout is found to lack the slider, instead of at unlock time.
            if (mSlideToUnlock == null) {
                throw new IllegalArgumentException("Root view must contain Button with id == R.id.stu_delivery_start");
            }

            // The listener field is read when the unlock happens, not captured here, so later
            // calls to setOnLoadFullInfoCallbacksListener take effect without registering again.
            // With no callback set, the unlock is ignored.
            mSlideToUnlock.setOnUnlockListener(new SlideToUnlock.OnUnlockListener() {
                @Override
                public void onUnlock() {
                    if (mListener != null) {
                        mListener.onDeliveryStarted();
                    }
                }
            });
        }

        public void setOnLoadFullInfoCallbacksListener(LoadInfoAdapter.OnLoadStateCallbacks listener) {
            mListener = listener;
        }
    }

    public static class StartLoadDataModel implements DelegateAdapterDataModel<LoadInfoAdapter.OnLoadStateCallbacks> {

        private final LoadInfoAdapter.OnLoadStateCallbacks mListener;

        public StartLoadDataModel(LoadInfoAdapter.OnLoadStateCallbacks listener) {
            mListener = listener;
        }

        @Override
        public LoadInfoAdapter.OnLoadStateCallbacks getData() {
            return mListener;
        }

        @Override
        public int getType() {
            return LoadFullInfoItemTypes.TYPE_SLIDER;
        }
    }
}
