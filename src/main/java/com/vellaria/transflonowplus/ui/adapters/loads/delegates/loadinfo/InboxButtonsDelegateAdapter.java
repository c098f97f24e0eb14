/*
 * Shows the accept and decline buttons for a load and forwards their clicks to a
 * LoadInfoAdapter.OnLoadStateCallbacks. getView reuses convertView when it is given one, and
 * creates an InboxButtonsViewHolder only when it inflates a new view, keeping the holder as the
 * view's tag. The holder's click handlers read its listener field at click time. For that reason
 * getView sets the field from the data model on every bind, so a recycled row reports to the
 * current item's callbacks.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

/**
 * The item type is the literal 3, which has to equal the value returned by
 * InboxButtonsDataModel.getType().
 */
@DelegateAdapterType(itemType = 3)
public class InboxButtonsDelegateAdapter extends DelegateAdapter {
    @Override
    public View getView(View convertView, ViewGroup parent,
            LayoutInflater inflater, Object item) {
        if (!(item instanceof InboxButtonsDataModel)) {
            throw new IllegalArgumentException("Item must be instance of " +
                    "InboxButtonsDataModel");
        }

        InboxButtonsDataModel dataModel = (InboxButtonsDataModel)item;
        View result = convertView;

        if (result == null) {
            result = inflater.inflate(
                    R.layout.layout_delivery_info_action_buttons,
                    parent,
                    false);

            assert result != null;

            InboxButtonsViewHolder viewHolder = new InboxButtonsViewHolder(result);
            viewHolder.setOnDeliveryFullInfoCallbacksListener(dataModel.getData());

            result.setTag(viewHolder);
        }

        // Runs for both new and recycled views; this rebinding is what points a reused holder at
        // the current item's callbacks.
        InboxButtonsViewHolder viewHolder = (InboxButtonsViewHolder)result.getTag();
        viewHolder.setOnDeliveryFullInfoCallbacksListener(dataModel.getData());

        return result;
    }

    public static class InboxButtonsViewHolder {
        private Button mAcceptButton;
        private Button mDeclinedButton;
        /**
         * Set through setOnDeliveryFullInfoCallbacksListener; the click handlers need it to be
         * non-null by the time a button is pressed.
         */
        private LoadInfoAdapter.OnLoadStateCallbacks mListener;

        public InboxButtonsViewHolder(final View rootView) {
            mAcceptButton = (Button)rootView.findViewById(
                    R.id.btn_delivery_accept);

            if (mAcceptButton == null) {
                throw new IllegalArgumentException("Root view must contain " +
                        "Button with id == R.id.btn_delivery_accept");
            }

            mDeclinedButton = (Button)rootView.findViewById(
                    R.id.btn_delivery_decline);

            if (mDeclinedButton == null) {
                throw new IllegalArgumentException("Root view must contain " +
                        "Button with id == R.id.btn_delivery_decline");
            }

            // Listeners are attached once per inflated view, and each reads mListener when
            // clicked, not when attached.
            mAcceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeliveryAccepted();
                }
            });

            mDeclinedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeliveryDeclined();
                }
            });
        }

        public void setOnDeliveryFullInfoCallbacksListener(
                LoadInfoAdapter.OnLoadStateCallbacks listener) {
            mListener = listener;
        }
    }

    public static class InboxButtonsDataModel implements
            DelegateAdapterDataModel<LoadInfoAdapter.OnLoadStateCallbacks> {
        private final LoadInfoAdapter.OnLoadStateCallbacks mListener;

        /**
         * The listener passed here is returned by getData, and getView hands it to the holder.
         */
        public InboxButtonsDataModel(LoadInfoAdapter.OnLoadStateCallbacks listener) {
            mListener = listener;
        }

        @Override
        public LoadInfoAdapter.OnLoadStateCallbacks getData() {
            return mListener;
        }

        @Override
        public int getType() {
            // Has to stay equal to the itemType in the class's DelegateAdapterType annotation.
            return 3;
        }
    }
}
