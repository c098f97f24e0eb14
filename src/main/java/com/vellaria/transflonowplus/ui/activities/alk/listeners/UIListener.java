/*
 * Turns the library's navigation-screen show and leave callbacks into MSG_FOCUS events carrying a
 * Boolean: false when the screen is shown, true when it is left.
 */
package com.vellaria.transflonowplus.ui.activities.alk.listeners;

import com.elrorio.cpik.ui.MapDrawer;

public class UIListener extends com.elrorio.cpik.ui.UIListener {
    private AlkEventListener alkEventListener;

    public UIListener(AlkEventListener listener) {
        alkEventListener = listener;
    }

    @Override
    public void onShowNavigationScreen(MapDrawer.MapViewType curView) {
        System.out.println("onShowNavigationScreen()");
        // The boolean is autoboxed to Boolean to fit the Object payload.
        alkEventListener.onEvent(AlkEventListener.MSG_FOCUS, false);
    }

    @Override
    public void onLeaveNavigationScreen() {
        alkEventListener.onEvent(AlkEventListener.MSG_FOCUS, true);
    }

    public void unregister() {
        unregisterListener(this);
    }
}
