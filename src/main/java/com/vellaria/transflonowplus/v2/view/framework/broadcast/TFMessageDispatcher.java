/*
 * Implements MessageDispatcher over a LocalBroadcastManager, so broadcasts stay inside the app's
 * process. Receivers register and unregister with the manager directly, and each dispatchMessage
 * overload wraps one named extra in a new Intent whose action is the broadcast tag, then sends it.
 */
package com.vellaria.transflonowplus.v2.view.framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

/**
 * Message Dispatcher implementation for Transflo Now
 */
public class TFMessageDispatcher implements MessageDispatcher {

    private LocalBroadcastManager broadcastManager;

    public TFMessageDispatcher(LocalBroadcastManager broadcastManager) {
        this.broadcastManager = broadcastManager;
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void dispatchMessage(final String broadcastTag, final String extraName, final Parcelable value) {
        // Receivers whose IntentFilter matches the broadcast tag as action get this intent and
        // read the value under the same extra name.
        Intent intent = new Intent(broadcastTag);
        intent.putExtra(extraName, value);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void dispatchMessage(String broadcastTag, String extraName, Integer value) {
        // For an Integer argument Java picks the Serializable putExtra overload, so the value is
        // stored as an object, and a null is stored as is rather than unboxed.
        Intent intent = new Intent(broadcastTag);
        intent.putExtra(extraName, value);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void dispatchMessage(String broadcastTag, String extraName, String value) {
        // Sent the same way as the other overloads; only the extra's type differs.
        Intent intent = new Intent(broadcastTag);
        intent.putExtra(extraName, value);
        broadcastManager.sendBroadcast(intent);
    }

}
