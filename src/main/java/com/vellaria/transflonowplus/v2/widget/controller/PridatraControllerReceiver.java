/*
 * Sends a menu item's style attributes, with the login flag, to registered listeners.
 * registerForStatusEvents passes a filter for the menu-update action to the inherited
 * registerForEvents, and dataReceived answers that action by notifying every listener. Adding a
 * listener notifies it at once; view changes and refreshes from DialLayout notify all listeners.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.util.ArrayList;

/**
 * The broadcast carries no payload. It only triggers a re-send of the login flag, read fresh from
 * Chest.PridaTra each time.
 */
public class PridatraControllerReceiver extends ReceiverBaseController implements DialLayout.ViewChangeListener {
    /**
     * Kept in add order; the capacity of 10 is only an initial size.
     */
    private ArrayList<PridatraListener> listeners;
    private MenuItemStyleAttributeModel styleAttribute;

    public PridatraControllerReceiver(MenuItemStyleAttributeModel styleAttributeModel) {
        listeners = new ArrayList<>(10);
        this.styleAttribute = styleAttributeModel;
    }

    public void registerForStatusEvents() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("actionUpdateMenu");
        registerForEvents(intentFilter);
    }

    @Override
    void dataReceived(Intent intent) {
        String action = intent.getAction();

        // A null action or any other action notifies no one.
        if (action != null) {
            switch (action) {
                case "actionUpdateMenu":
                    sendEvent();
                    break;
                default:
                    break;
            }
        }
    }

    public void addListener(PridatraListener listener) {
        listeners.add(listener);
        // The new listener gets the flag immediately instead of after the next broadcast.
        listener.onDataReceived(styleAttribute, Chest.PridaTra.isLoggedIn());
    }

    public void removeListener(PridatraListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onViewChange(int currentView) {
        sendEvent();
    }

    private void sendEvent() {
        // A listener registered twice is notified twice; removeListener drops one occurrence per
        // call.
        for (PridatraListener listener : listeners) {
            listener.onDataReceived(styleAttribute, Chest.PridaTra.isLoggedIn());
        }
    }

    @Override
    public void onRefresh() {
        sendEvent();
    }

    public interface PridatraListener {
        void onDataReceived(MenuItemStyleAttributeModel styleAttribute, boolean isLoggedIn);
    }
}
