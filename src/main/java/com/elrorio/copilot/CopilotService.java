/*
 * Runs the engine inside an Android Service. onCreate builds and starts a CopilotApplication and
 * registers the service so notifications can put it in the foreground. onDestroy stops the engine
 * before removing that registration.
 */
package com.elrorio.copilot;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service that runs the navigation engine. Binding starts it; the engine reports ready through
 * CopilotListener.onCPStartup. Unbinding the last client shuts the engine down.
 */
public class CopilotService extends Service {
    /** Handed to bound clients; it reaches the running service. */
    public class CopilotBinder extends Binder {
        public CopilotService getService() {
            return CopilotService.this;
        }
    }

    /**
     * One binder shared by every client; each getService call returns the same running service.
     */
    private final IBinder mBinder = new CopilotBinder();
    private CopilotApplication mCopilot;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the engine starts, so a foreground request made during start already
        // finds the service.
        NotificationHandler.setService(this);
        mCopilot = new CopilotApplication(this);
        mCopilot.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // The engine is stopped while the service is still registered, so a notification request
        // made during shutdown still finds it.
        mCopilot.stop();
        NotificationHandler.setService(null);
        super.onDestroy();
    }
}
