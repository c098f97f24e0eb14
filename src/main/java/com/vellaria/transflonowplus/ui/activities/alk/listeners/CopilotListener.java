/*
 * Forwards the one-time startup notice from the com.elrorio.cpik library: it logs the start
 * through ALKManager, sends MSG_READY with no payload, then detaches itself.
 */
package com.vellaria.transflonowplus.ui.activities.alk.listeners;

import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;

public final class CopilotListener extends com.elrorio.cpik.CopilotListener {
    private AlkEventListener alkEventListener;

    public CopilotListener(AlkEventListener listener) {
        alkEventListener = listener;
    }

    @Override
    public void onCPStartup() {
        System.out.println("onCPStartup()");
        ALKManager.instance.logStart();
        alkEventListener.onEvent(AlkEventListener.MSG_READY, null);
        // Unregistering inside the callback makes MSG_READY fire once per registration of this
        // listener.
        unregister();
    }

    public void unregister() {
        unregisterListener(this);
    }
}
