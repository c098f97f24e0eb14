/*
 * Declares broadcast plumbing: receivers register against an IntentFilter, and each
 * dispatchMessage overload sends an action name carrying one keyed extra, either a String, an
 * Integer or a Parcelable.
 */
package com.vellaria.transflonowplus.v2.model.framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Parcelable;

/**
 * Interface for handling dispatching messages.
 */
public interface MessageDispatcher {
    void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);
    void unregisterReceiver(BroadcastReceiver receiver);
    void dispatchMessage(String actionName, String key, String value);
    void dispatchMessage(String actionName, String key, Integer value);
    void dispatchMessage(String actionName, String key, Parcelable value);
}
