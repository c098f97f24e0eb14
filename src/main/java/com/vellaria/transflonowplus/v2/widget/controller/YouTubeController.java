package com.vellaria.transflonowplus.v2.widget.controller;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.v2.widget.dials.DialLayout;

import java.util.ArrayList;

/**
 * Holds a fixed style and passes it to YouTubeListener objects: to a new listener in addListener,
 * and to all listeners on onViewChange or onRefresh. Nothing changes styleAttribute after
 * construction, so every event carries the same value.
 */
public class YouTubeController implements DialLayout.ViewChangeListener {
    ArrayList<YouTubeListener> listeners = new ArrayList<>(10);
    private MenuItemStyleAttributeModel styleAttribute;

    public YouTubeController(MenuItemStyleAttributeModel styleAttribute) {
        this.styleAttribute = styleAttribute;
    }

    public void addListener(YouTubeListener listener) {
        listeners.add(listener);

        listener.onDataReceived(styleAttribute);
    }

    public void removeListener(YouTubeListener listener) {
        listeners.remove(listener);
    }

    @Override public void onViewChange(int mode) {
        sendEvent();
    }

    private void sendEvent() {
        for(YouTubeListener listener : listeners) {
            listener.onDataReceived(styleAttribute);
        }
    }

    @Override
    public void onRefresh() {
        sendEvent();
    }

    /**
     * Receives only the style given to the controller's constructor.
     */
    public interface YouTubeListener {
        void onDataReceived(MenuItemStyleAttributeModel styleAttribute);
    }
}
