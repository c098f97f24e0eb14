/*
 * Wraps one SharedPreferences with protected typed getters and setters for subclasses. Each getter
 * returns the stored value, or the given default when the key is absent. A key stored under
 * another type makes the getter throw ClassCastException instead of returning the default. Each
 * setter opens its own editor and applies it, so the value is visible in memory at once while the
 * disk write happens in the background.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs;

import android.content.SharedPreferences;

/**
 * Typed reads and writes over one SharedPreferences. Subclasses build their keys from the
 * authority when a value must be kept apart per authority.
 */
public abstract class BasePreferences {

    protected final SharedPreferences preferences;
    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected final String authority;

    public BasePreferences(SharedPreferences p, String autho) {
        this.preferences = p;
        this.authority = autho;
    }

    protected boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    protected void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    protected void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    protected void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
