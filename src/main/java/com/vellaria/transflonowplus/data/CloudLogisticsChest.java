/*
 * Wraps one private SharedPreferences file in a process-wide singleton that offers only boolean
 * and float reads and writes under keys the caller supplies. init builds the instance and
 * getInstance hands it out, throwing until init has run; every accessor then works on the same
 * preferences object.
 */
package com.vellaria.transflonowplus.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracking part's own preferences file ("cloud_logistics"): tracking state, last position and
 * speed flags. {@link #init(Context)} must run first (TransFloApp does it).
 */
public class CloudLogisticsChest {
    private static final String PREFERENCES_NAME = "cloud_logistics";
    private static CloudLogisticsChest sInstance;

    private final SharedPreferences mPreferences;

    private CloudLogisticsChest(Context context) {
        // The application context is used so that the singleton never holds on to the activity or
        // service it was given.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Each call replaces the instance, but every instance opens the same file, so values
        // already stored stay readable.
        sInstance = new CloudLogisticsChest(context);
    }

    public static CloudLogisticsChest getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("You should call init() method first!");
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return mPreferences.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }
}
