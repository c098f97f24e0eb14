/*
 * Base for controllers that react to broadcasts. Each instance has one BroadcastReceiver that
 * forwards every received Intent to the subclass's dataReceived. Subclasses pass their filter to
 * registerForEvents after construction, once the dispatcher has been injected in the constructor,
 * and call unregisterForEvents to stop receiving.
 */
package com.vellaria.transflonowplus.v2.widget.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import javax.inject.Inject;

public abstract class ReceiverBaseController {
    @Inject
    MessageDispatcher messageDispatcher;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            dataReceived(intent);
        }
    };

    ReceiverBaseController() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    void registerForEvents(IntentFilter filter) {
        messageDispatcher.registerReceiver(receiver, filter);
    }

    public void unregisterForEvents() {
        if (receiver != null) {
            messageDispatcher.unregisterReceiver(receiver);
        }
    }

    abstract void dataReceived(Intent message);
}
