/*
 * Builds the row of image buttons at the top of a load's detailed view and connects each button to
 * its action. getView inflates the layout, wraps it in a HeaderButtonsViewHolder and binds click
 * listeners from a HeaderButtonsDataModel. It then sets the scan button's visibility, the messages
 * button's visibility from the recipient's load workflow customization, and whether the map button
 * is enabled. Message, map and stops-list clicks start screens that receive the recipient id and
 * the load's id. Scan clicks go to the listener carried by the data model.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.loadinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.activities.loads.TrackingActivity;
import com.vellaria.transflonowplus.ui.activities.loads.stopslist.DetailedStopListActivity;
import com.vellaria.transflonowplus.ui.adapters.loads.LoadInfoAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

/**
 * A {@link DelegateAdapter} subclass for displaying and detecting clicks on
 * buttons that reside at the top of the detailed view for a load.
 *
 */
@DelegateAdapterType(itemType = LoadFullInfoItemTypes.TYPE_HEADER_BUTTONS)
public class HeaderButtonsDelegateAdapter extends DelegateAdapter {
    @Override
    public View getView(View convertView, ViewGroup parent,
            LayoutInflater inflater, Object item) {
        if (!(item instanceof HeaderButtonsDataModel)) {
            throw new IllegalArgumentException("Item must be instance of " +
                    "DirectionalDataModel");
        }

        HeaderButtonsDataModel dataModel = (HeaderButtonsDataModel)item;
        View result;

        // A new view is inflated on every call and convertView is never reused, so the holder and
        // its listeners always belong to the item passed in on this call.
        result = inflater.inflate(R.layout.list_item_delivery_info_buttons,
                parent, false);

        assert result != null;

        HeaderButtonsViewHolder viewHolder = new HeaderButtonsViewHolder(result);
        // The listeners capture this data model's recipient id, load and listener, so they are
        // bound to a holder created for this item alone.
        viewHolder.setOnClickListeners(dataModel.getRecipientId(), dataModel.getLoad(), dataModel.getListener());

        // scanDisabled is read directly from the nested class's private field; true hides the scan
        // button with GONE, so the button takes no layout space.
        if (dataModel.scanDisabled) {
            viewHolder.showScanButton(false);
        } else {
            viewHolder.showScanButton(true);
        }

        // The messages button is hidden only when the recipient is found and its load workflow
        // customization asks for it. An unknown recipient id (a null lookup) leaves the button
        // visible. The lookup runs twice, once for the null check and once for the flag.
        if (Chest.getUserHelper(parent.getContext()).getRecipient(dataModel.getRecipientId()) != null
         && Chest.getUserHelper(parent.getContext()).getRecipient(dataModel.getRecipientId()).getLoadWorkflowCustomization().isHideLoadMessageButton()) {
            viewHolder.showLoadMessageButtom(false);
        } else {
            viewHolder.showLoadMessageButtom(true);
        }

        // A disabled map button stays visible but does not respond to clicks.
        if (dataModel.isLoadViewBtnDisabled()) {
            viewHolder.mMapViewButton.setEnabled(false);

        } else {
            viewHolder.mMapViewButton.setEnabled(true);
        }
        // Stores the holder as the tag so the buttons can be reached from the returned view.
        result.setTag(viewHolder);

        return result;
    }

    /**
     * A simple view holder pattern class that represents the buttons available from the detailed
     * load view.
     */
    public static class HeaderButtonsViewHolder {
        private static final String TAG = Log.getNormalizedTag(
                HeaderButtonsViewHolder.class);
        private ImageButton mLoadMessagesButton;
        /**
         * getView of the outer class also reaches this field directly to enable or disable the map
         * button, because the holder has no method for that.
         */
        private ImageButton mMapViewButton;
        private ImageButton mTransfloScanButton;
        private ImageButton mStopsListButton;

        /**
         * Construct a new buttons view holder.
         *
         * @param rootView A reference to the root view which is expected to
         *                 contain the buttons .
         */
        public HeaderButtonsViewHolder(final View rootView) {
            // Each lookup is checked, so a layout missing any of the four buttons fails here at
            // construction instead of later on a click or a visibility change.
            mLoadMessagesButton = (ImageButton)rootView.findViewById(
                    R.id.btn_delivery_messages);

            if (mLoadMessagesButton == null) {
                throw new IllegalArgumentException("Root view must contain " +
                        "Button with id == R.id.btn_delivery_messages");
            }

            mMapViewButton = (ImageButton)rootView.findViewById(R.id.btn_delivery_map);

            if (mMapViewButton == null) {
                throw new IllegalArgumentException("Root view must contain " +
                        "Button with id == R.id.btn_delivery_map");
            }

            mTransfloScanButton = (ImageButton)rootView.findViewById(
                    R.id.btn_delivery_scan_with_mobile_loads);

            if(mTransfloScanButton == null){
                throw new IllegalArgumentException("Root view must contain " +
                        "Button with id == R.id.btn_delivery_scan_with_mobile_loads");
            }

            mStopsListButton = (ImageButton)rootView.findViewById(
                    R.id.btn_stops_list);

            if (mStopsListButton == null) {
                throw new IllegalArgumentException("Root view must contain " +
                        "Button with id == R.id.btn_stops_list");
            }
        }

        /**
         * Set the {@link android.view.View.OnClickListener} on the buttons.
         * @param recipientId The recipient the load belongs to.
         * @param load The load the buttons act on.
         * @param listener The listener implementation to set.
         */
        public void setOnClickListeners(final String recipientId, final LoadShortModel load,
                                        final LoadInfoAdapter.OnLoadViewEvents listener){

            mLoadMessagesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "mRecipientId = " + recipientId);
                    Context context = v.getContext();

                    // Nothing happens when load is null; otherwise the message screen is built for
                    // this recipient with the load attached.
                    if (load != null) {
                        MessageIntentBuilder messagesIntent = new MessageIntentBuilder(context, recipientId)
                                .setLoad(load);
                        Intent intent = messagesIntent.buildMessageIntent();

                        context.startActivity(intent);
                    }
                }
            });

            mMapViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, TrackingActivity.class);
                    // This handler calls load.getId() without a check, so it needs a non-null
                    // load. The ids are passed under the keys "delivery_id" and "recipient_id".
                    intent.putExtra("delivery_id", load.getId());
                    intent.putExtra("recipient_id", recipientId);
                    context.startActivity(intent);
                }
            });

            mTransfloScanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No activity is started here; scan handling is left to the listener supplied
                    // by the data model.
                    listener.onScanDialogClicked();
                }
            });

            mStopsListButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), DetailedStopListActivity.class);
                    // The stops list gets the same two values as the tracking screen, but under
                    // the keys "LOAD_ID" and "RECIP_ID". Like the map handler, it needs a non-null
                    // load.
                    intent.putExtra("LOAD_ID",
                            load.getId());
                    intent.putExtra("RECIP_ID", recipientId);
                    v.getContext().startActivity(intent);
                }
            });
        }

        /**
         * Uses GONE rather than INVISIBLE, so a hidden button takes no layout space.
         */
        public void showLoadMessageButtom(final boolean show){
            if(show){
                mLoadMessagesButton.setVisibility(View.VISIBLE);
            }else{
                mLoadMessagesButton.setVisibility(View.GONE);
            }
        }

        public void showScanButton(final boolean show){
            if(show)
                mTransfloScanButton.setVisibility(View.VISIBLE);
            else
                mTransfloScanButton.setVisibility(View.GONE);
        }

    }

    /**
     * Provides data for the header buttons view.
     */
    public static class HeaderButtonsDataModel implements DelegateAdapterDataModel<LoadInfoAdapter.OnLoadStateCallbacks>{
        private LoadShortModel mLoad;
        private final LoadInfoAdapter.OnLoadViewEvents listener;
        private final String recipientId;
        /**
         * loadViewBtnDisabled affects only whether the map button is enabled. scanDisabled affects
         * only the scan button's visibility.
         */
        private final boolean loadViewBtnDisabled, scanDisabled;


        public HeaderButtonsDataModel(final String recipientId, LoadShortModel load,
                                      LoadInfoAdapter.OnLoadViewEvents listener,
                                      final boolean loadViewBtnDisabled, final boolean scanDisabled) {
            this.scanDisabled = scanDisabled;
            this.recipientId = recipientId;
            mLoad = load;
            this.listener = listener;
            this.loadViewBtnDisabled = loadViewBtnDisabled;
        }

        /**
         * Returns null. getView takes the listener, recipient id and load through the dedicated
         * getters instead.
         */
        @Override
        public LoadInfoAdapter.OnLoadStateCallbacks getData() {
            return null;
        }

        @Override
        public int getType() {
            // Must equal the itemType in this class's @DelegateAdapterType annotation.
            return LoadFullInfoItemTypes.TYPE_HEADER_BUTTONS;
        }

        public LoadInfoAdapter.OnLoadViewEvents getListener(){
            return listener;
        }

        public String getRecipientId(){
            return recipientId;
        }

        public LoadShortModel getLoad(){
            return mLoad;
        }

        public boolean isLoadViewBtnDisabled(){
            return loadViewBtnDisabled;
        }

    }
}
