/*
 * Callback contract with two event codes: ready and focus change.
 */
package com.vellaria.transflonowplus.ui.activities.alk.listeners;

public interface AlkEventListener {
    int MSG_READY = 0;
    int MSG_FOCUS = 1;
    void onEvent(int event, Object obj);
}
