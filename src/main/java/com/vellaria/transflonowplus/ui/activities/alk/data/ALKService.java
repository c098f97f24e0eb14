package com.vellaria.transflonowplus.ui.activities.alk.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elrorio.copilot.CopilotService;

/**
 * Wraps the Copilot service binding. A non-null binder means the service is connected.
 */
public class ALKService {
    //An interface for informing when the service is ready
    //to start or to interact with the Mobile Navigator.
    public interface ServiceListener {
        void onConnected();
        void onAlreadyStarted();
        void onDisconnected();
    }

    private CopilotService.CopilotBinder binder;
    private ServiceConnection copilotServiceConn;
    private ServiceListener serviceListener;
    private Context context;

    /**
     * Creates the wrapper for the Mobile Navigator service.
     *
     * @param context
     */
    public ALKService(Context context) {
        this.context = context;
        copilotServiceConn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (CopilotService.CopilotBinder) service;
                serviceListener.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binder = null;
                serviceListener.onDisconnected();
            }
        };
    }

    /**
     * Binds the Mobile Navigator service for the first
     * time if it's not already bound, otherwise tells the
     * listener that the current service is already started
     * so the listener decides what to do.
     *
     * @param serviceListener
     */
    public void bind(ServiceListener serviceListener) {
        // The listener is replaced on each bind, so connection callbacks always reach the latest
        // caller.
        this.serviceListener = serviceListener;
        if (binder == null) {
            Intent intent = new Intent(context, CopilotService.class);
            context.bindService(intent, copilotServiceConn, Context.BIND_AUTO_CREATE);
        } else {
            // When the service is already connected, no bind is made and the listener is told so
            // synchronously.
            serviceListener.onAlreadyStarted();
        }
    }

    /**
     * The context is dropped here, so this instance cannot bind again afterwards.
     */
    public void unbind(){
        context.unbindService(copilotServiceConn);
        context = null;
        serviceListener = null;
    }
}
