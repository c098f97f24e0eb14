/*
 * Tracks a new-message count taken from the messages-report broadcast and pushes it, with a menu
 * item's style attributes, to registered chat listeners. registerForMessageEvents passes a filter
 * for that action to the inherited registerForEvents, and dataReceived updates the count from
 * matching intents. View changes and refreshes resend the stored count unchanged.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.util.ArrayList;

public class ChatControllerReceiver extends ReceiverBaseController implements DialLayout.ViewChangeListener {
    private ArrayList<ChatListener> listeners;
    private int count;
    private MenuItemStyleAttributeModel styleAttribute;

    public ChatControllerReceiver(MenuItemStyleAttributeModel styleAttributeModel) {
        // Listeners added before any broadcast receive 0.
        this.count = 0;
        listeners = new ArrayList<>(10);
        this.styleAttribute = styleAttributeModel;
    }

    public void registerForMessageEvents() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION");
        registerForEvents(intentFilter);
    }

    @Override
    void dataReceived(Intent intent) {
        String action = intent.getAction();

        // A null action or any other action leaves count as it is and notifies no one.
        if (action != null) {
            switch (action) {
                case "com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION":
                    // A report without the count extra resets count to 0 instead of keeping the
                    // last value.
                    count = intent.getIntExtra("com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", 0);
                    sendEvent();
                    break;
                default:
                    break;
            }
        }
    }

    public void addListener(ChatListener listener) {
        listeners.add(listener);
        // Sends the current count at once, so a late listener catches up.
        listener.onDataReceived(styleAttribute, count);
    }

    public void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onViewChange(int currentView) {
        sendEvent();
    }

    private void sendEvent() {
        for (ChatListener listener : listeners) {
            listener.onDataReceived(styleAttribute, count);
        }
    }

    @Override
    public void onRefresh() {
        sendEvent();
    }

    public interface ChatListener {
        void onDataReceived(MenuItemStyleAttributeModel styleAttribute, int count);
    }

}
