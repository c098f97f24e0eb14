/*
 * Turns load delivery counts into dial text and pushes it to registered LoadsListener objects. The
 * constructor fetches counts at once. After registerForLoadEvents, each broadcast with action
 * "actionLoadReportUpdated" fetches again, as does onRefresh, while onViewChange only resends the
 * text already held. The fetch callback writes dialDescription and collapsedDescription and then
 * calls sendEvent. Each new listener gets the current values straight away, and both are null
 * until the first callback has run.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class LoadsController extends ReceiverBaseController implements DialLayout.ViewChangeListener {
    @Inject
    StringStore stringStore;
    @Inject
    LoadsModel loadsModel;

    ArrayList<LoadsListener> listeners = new ArrayList<>(10);
    private MenuItemStyleAttributeModel styleAttribute;
    private String dialDescription;
    private String collapsedDescription;

    public LoadsController(MenuItemStyleAttributeModel styleAttribute) {
        this.styleAttribute = styleAttribute;
        dialDescription = null;
        collapsedDescription = null;

        // The injected loadsModel and stringStore are read by fetchLoadInformation, so this call
        // has to come before it.
        AppComponentProvider.getAppComponent().inject(this);

        fetchLoadInformation();
    }

    public void registerForLoadEvents() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("actionLoadReportUpdated");

        registerForEvents(intentFilter);
    }

    @Override public void dataReceived(Intent message) {
        // Checks the message and its action for null before comparing, so a broadcast with no
        // action or any other action is ignored.
        if (message != null && message.getAction() != null && message.getAction().equals("actionLoadReportUpdated")) {
            fetchLoadInformation();
        }
    }

    public void addListener(LoadsListener listener) {
        listeners.add(listener);

        // Gives the new listener the current text at once instead of waiting for the next fetch or
        // view change.
        listener.onDataReceived(styleAttribute, dialDescription, collapsedDescription);
    }

    public void removeListener(LoadsListener listener) {
        listeners.remove(listener);
    }

    @Override public void onViewChange(int mode) {
        sendEvent();
    }

    @Override public void onRefresh() {
        fetchLoadInformation();
    }

    private void sendEvent() {
        for(LoadsListener listener : listeners) {
            listener.onDataReceived(styleAttribute, dialDescription, collapsedDescription);
        }
    }

    private void fetchLoadInformation() {
        loadsModel.fetchLoadsDeliveryStateCount(counters -> {
            String status = "";
            long loads = 0;
            long inTransit = counters.getInTransit();
            long accepted = counters.getAccepted();
            long available = counters.getAvailable();

            // Picks one state by priority: in transit, then accepted, then available. For example,
            // inTransit 0, accepted 2 and available 5 give loads 2 with the accepted status. All
            // zero leaves loads 0 and status empty.
            if(inTransit > 0){
                loads = inTransit;
                status = stringStore.getString(R.string.dial_load_in_transit);
            }else if(accepted > 0){
                loads = accepted;
                status = stringStore.getString(R.string.dial_load_accepted);
            }else if(available > 0){
                loads = available;
                status = stringStore.getString(R.string.dial_load_available);
            }

            // None shows only the loads title, one uses the singular title and message, and more
            // than one uses the plural. For example, loads 3 gives collapsedDescription "3", a
            // newline and the loads title, and dialDescription formats the loads message with 3
            // and the status.
            if(loads == 0){
                collapsedDescription = stringStore.getString(R.string.dial_loads_title);
                dialDescription = stringStore.getString(R.string.dial_loads_title);
            }else if(loads == 1){
                collapsedDescription = loads + ("\n") + stringStore.getString(R.string.dial_load_title);
                dialDescription = String.format(stringStore.getString(R.string.dial_load_message), loads, status);
            }else{
                collapsedDescription = loads + "\n" + stringStore.getString(R.string.dial_loads_title);
                dialDescription = String.format(stringStore.getString(R.string.dial_loads_message), loads, status);
            }

            // Listeners are notified only after both descriptions have been written, so they
            // receive a matching pair.
            sendEvent();
        });
    }

    /**
     * Receives the style given to the controller's constructor and both descriptions, which may be
     * null if no fetch has completed yet.
     */
    public interface LoadsListener {
        void onDataReceived(MenuItemStyleAttributeModel styleAttribute, String description, String collapsedDescription);
    }
}
