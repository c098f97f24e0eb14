/*
 * Implements LoggingProvider on android.util.Log, writing every line under the single tag
 * PfjPlugin, so filtering the log by that tag shows all lines sent through this provider.
 */
package com.jaltelix.plugin.a_android.logging;

import android.util.Log;

import com.jaltelix.plugin.d_entity.interf.other.LoggingProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Writes each line to the Android log at debug level.
 */
@Singleton
public class AndroidLogger implements LoggingProvider {

    private static final String TAG = "PfjPlugin";

    @Inject
    public AndroidLogger() {
    }

    @Override
    public void log(String logString) {
        Log.d(TAG, logString);
    }
}
