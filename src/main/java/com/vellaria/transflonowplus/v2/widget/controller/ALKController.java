/*
 * Pushes a menu item's fixed style attributes, together with the current route flag from
 * ALKManager, to registered listeners. A new listener gets one call at once. Every view change or
 * refresh from DialLayout resends to all listeners, and the route flag is read fresh each time.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.util.ArrayList;

public class ALKController implements DialLayout.ViewChangeListener {

    private ArrayList<ALKListener> listeners = new ArrayList<>(10);
    private MenuItemStyleAttributeModel styleAttribute;

    public ALKController(MenuItemStyleAttributeModel styleAttributeModel) {
        this.styleAttribute = styleAttributeModel;
    }

    public void addListener(ALKListener listener) {
        listeners.add(listener);
        // The immediate call lets a listener show state without waiting for the next view change.
        listener.onDataReceived(styleAttribute, ALKManager.instance.isInRoute());
    }

    public void removeListener(ALKListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onViewChange(int currentView) {
        sendEvent();
    }

    private void sendEvent() {
        for (ALKListener listener : listeners) {
            listener.onDataReceived(styleAttribute, ALKManager.instance.isInRoute());
        }
    }

    @Override
    public void onRefresh() {
        sendEvent();
    }

    public interface ALKListener {
        void onDataReceived(MenuItemStyleAttributeModel styleAttribute, boolean isInRoute);
    }
}
