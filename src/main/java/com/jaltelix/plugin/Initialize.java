/*
 * Writes one startup line to the injected log, naming the environment, the starting activity's
 * class and the current connectivity state.
 */
package com.jaltelix.plugin;

import android.app.Activity;

import com.jaltelix.plugin.d_entity.interf.other.ConnectivityDataSource;
import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;

import javax.inject.Inject;

/**
 * Runs once per built base scope. Resolving the connectivity data source builds and registers the
 * connectivity receiver, which nothing else asks for.
 */
public class Initialize {
    @Inject
    ConnectivityDataSource connectivityDataSource;
    @Inject
    LoggingProvider loggingProvider;

    public void run(Activity activity) {
        // Both fields must be injected before run, or it throws NullPointerException. For an
        // activity class MainActivity, the line ends "from MainActivity, connected: true".
        loggingProvider.log("Plugin initialized for environment " + PluginImpl.getInstance().getEnvironmentId()
                + " from " + activity.getClass().getSimpleName()
                + ", connected: " + connectivityDataSource.isConnected());
    }
}
