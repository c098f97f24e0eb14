/*
 * Keeps the latest new-notification count taken from broadcasts and hands it, with a fixed style,
 * to NotificationsListener objects. Counts arrive only after registerForNotificationEvents has
 * been called, and until then count is 0. onViewChange and onRefresh resend the stored count and
 * never ask for a new one. Each new listener is given the current count as soon as it is added.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.util.ArrayList;

public class NotificationsControllerReceiver extends ReceiverBaseController implements DialLayout.ViewChangeListener {
    private ArrayList<NotificationsListener> listeners = new ArrayList<>(10);
    private int count = 0;
    private MenuItemStyleAttributeModel styleAttribute;

    public NotificationsControllerReceiver(MenuItemStyleAttributeModel styleAttribute) {
        this.styleAttribute = styleAttribute;
    }

    public void registerForNotificationEvents() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT");

        registerForEvents(intentFilter);
    }

    @Override public void dataReceived(Intent message) {
        // Only a null action is checked here. An action other than the report update falls to
        // default and leaves count unchanged.
        String action = message.getAction();
        if (action != null) {
            switch(action) {
                case "com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT":
                    // A report broadcast without this extra sets count to 0 instead of keeping the
                    // previous value.
                    this.count = message.getIntExtra("com.vellaria.transflonowplus.services.notification.extra.new_notifications_count", 0);
                    sendEvent();

                    break;
                default:
                    break;
            }
        }
    }

    public void addListener(NotificationsListener listener) {
        listeners.add(listener);

        listener.onDataReceived(styleAttribute, count);
    }

    public void removeListener(NotificationsListener listener) {
        listeners.remove(listener);
    }

    @Override public void onViewChange(int mode) {
        sendEvent();
    }

    /**
     * Called for every report broadcast, view change and refresh, even when the count is
     * unchanged.
     */
    private void sendEvent() {
        for (NotificationsListener listener : listeners) {
            listener.onDataReceived(styleAttribute, count);
        }
    }

    @Override
    public void onRefresh() {
        sendEvent();
    }

    public interface NotificationsListener {
        void onDataReceived(MenuItemStyleAttributeModel styleAttribute, int count);
    }
}
