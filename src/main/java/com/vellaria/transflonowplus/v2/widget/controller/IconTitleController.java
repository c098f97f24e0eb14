/*
 * Pushes a menu item's fixed style attributes to icon-and-title listeners. Each listener is
 * notified once when it is added, and all of them are notified again on each view change or
 * refresh from DialLayout. No other state is kept, so every call carries the same attribute
 * object.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.util.ArrayList;

public class IconTitleController implements DialLayout.ViewChangeListener {

    /**
     * Package-visible, unlike the other field; listeners are held in add order, and a listener
     * added twice is notified twice.
     */
    ArrayList<IconTitleListener> listeners;
    private MenuItemStyleAttributeModel styleAttribute;

    public IconTitleController(MenuItemStyleAttributeModel styleAttributeModel){
        listeners = new ArrayList<>(10);
        this.styleAttribute = styleAttributeModel;
    }

    public void addListener(IconTitleListener listener){
        listeners.add(listener);
        listener.onDataReceived(styleAttribute);
    }

    public void removeListener(IconTitleListener listener){
        listeners.remove(listener);
    }

    @Override
    public void onViewChange(int currentView) {
        sendEvent();
    }

    private void sendEvent() {
        for (IconTitleListener listener : listeners) {
            listener.onDataReceived(styleAttribute);
        }
    }

    @Override
    public void onRefresh() {
        sendEvent();
    }

    public interface IconTitleListener {
        void onDataReceived(MenuItemStyleAttributeModel styleAttribute);
    }
}
