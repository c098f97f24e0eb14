/*
 * Listens for system connectivity-change broadcasts and reports network up or down to the injected
 * ConnectivityGateway. As a ConnectivityDataSource it also answers direct isConnected queries. The
 * constructor registers the receiver with the Application itself, so creating the singleton is
 * enough to start receiving broadcasts.
 */
package com.jaltelix.plugin.a_android.connectivity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jaltelix.plugin.d_entity.interf.other.ConnectivityDataSource;
import com.jaltelix.plugin.d_entity.interf.other.ConnectivityGateway;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectivityBroadcastReceiver extends BroadcastReceiver implements ConnectivityDataSource {

    @Inject ConnectivityGateway connectivityController;

    private final Application applicationContext;

    @Inject
    public ConnectivityBroadcastReceiver(Application applicationContext) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        applicationContext.registerReceiver(this, intentFilter);
        this.applicationContext = applicationContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; the current state is queried again on every
        // broadcast.
        if (isConnected()) {
            connectivityController.onNetworkUp();
        } else {
            connectivityController.onNetworkDown();
        }
    }

    @Override
    public boolean isConnected() {
        //noinspection ConstantConditions
        ConnectivityManager connectivityManager = ((ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        //noinspection ConstantConditions
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
