/*
 * Persists per-user PIN data, PIN error counts, shower reservations, the last done transaction id
 * and a network-error flag in one private SharedPreferences file. Each value lives under a key
 * built from a fixed prefix plus the user id, and for reservations also the location id, so
 * different users get different entries. The DI container fills in the application and config
 * provider after construction, and the preference file is opened lazily on first access, so no
 * accessor may run before injection. Writes go through an editor and apply(), which updates the
 * in-memory map at once and writes to disk in the background.
 */
package com.jaltelix.plugin.a_android.storage.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltelix.plugin.d_entity.interf.data.SimplePersistedStorageInterface;
import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedPreferenceStorage implements SimplePersistedStorageInterface {
    /**
     * Key prefixes; a full key is prefix plus user id, so user "u1" gives "user.pin.u1".
     */
    private static final String USER_PIN_KEY_BASE = "user.pin.";
    private static final String USER_PIN_ERROR_COUNT_KEY_BASE = "user.pin.error.count.";
    private static final String USER_SHOWER_CUSTOMER_ID_KEY_BASE = "user.shower.customer.id.";
    private static final String USER_LAST_DONE_TRANSACTION_KEY_BASE = "user.last.done.transaction.";
    private static final String USER_NETWORK_ERROR_IN_EFFECT_KEY_BASE = "user.network.error.in.effect.";
    private static final String USER_SHOWER_RESERVE_TIME_KEY_BASE = "user.shower.reserve.time";

    /**
     * Filled in by the member injector right after the no-argument constructor runs; null until
     * then.
     */
    @Inject
    Application applicationContext;
    @Inject
    ConfigConstProvider configConstProvider;
    private SharedPreferences sharedPreferences;

    /**
     * Opens the file named by the config provider on the first call and caches it. Every accessor
     * goes through here rather than the field, which stays null until that first call.
     */
    private SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = applicationContext.getSharedPreferences(configConstProvider.getSharedPrefsName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    @Override
    public String getPin(String username) {
        // Returns an empty string, not null, when no PIN was stored for the user.
        return getSharedPreferences().getString(USER_PIN_KEY_BASE + username, "");
    }

    @Override
    public void setPin(String username, String pinString) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(USER_PIN_KEY_BASE + username, pinString);
        editor.apply();
    }

    @Override
    public void resetPin(String username) {
        // Both edits go into one editor and one apply, so the PIN removal and the error-count
        // reset take effect together.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(USER_PIN_KEY_BASE + username);
        editor.putInt(USER_PIN_ERROR_COUNT_KEY_BASE + username, 0);
        editor.apply();
    }

    @Override
    public int getPinErrorCount(String username) {
        // Defaults to 0 for a user with no recorded failures.
        return getSharedPreferences().getInt(USER_PIN_ERROR_COUNT_KEY_BASE + username, 0);
    }

    @Override
    public void setPinErrorCount(String username, int pinErrorCount) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(USER_PIN_ERROR_COUNT_KEY_BASE + username, pinErrorCount);
        editor.apply();
    }

    @Override
    public void setActiveShowerReservation(String userId, Integer locationId, String globalCustomerId, Date reserveTime) {
        // The location is appended with no separator, so user "u1" at location 7 gives
        // "user.shower.customer.id.u17". The time is stored as epoch milliseconds, so reserveTime
        // must not be null.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(USER_SHOWER_CUSTOMER_ID_KEY_BASE + userId + locationId, globalCustomerId);
        editor.putLong(USER_SHOWER_RESERVE_TIME_KEY_BASE + userId + locationId, reserveTime.getTime());
        editor.apply();
    }

    @Override
    public String getActiveShowerReservationCustomerId(String userId, long locationId) {
        // The getters take a long where the setter takes an Integer. Both print as plain decimal
        // digits, so 7 and 7L build the same key. Returns null when no reservation is stored.
        return getSharedPreferences().getString(USER_SHOWER_CUSTOMER_ID_KEY_BASE + userId + locationId, null);
    }

    @Override
    public long getActiveShowerReservationTime(String userId, long locationId) {
        // Returns 0 when no reservation time is stored.
        return getSharedPreferences().getLong(USER_SHOWER_RESERVE_TIME_KEY_BASE + userId + locationId, 0L);
    }

    @Override
    public void removeActiveShowerReservation(String userId, Integer locationId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Removes the customer id and the time in one apply, so they disappear together.
        editor.remove(USER_SHOWER_CUSTOMER_ID_KEY_BASE + userId + locationId);
        editor.remove(USER_SHOWER_RESERVE_TIME_KEY_BASE + userId + locationId);
        editor.apply();
    }

    @Override
    public void setLastDoneTransaction(String userId, Long transactionId) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // putLong unboxes transactionId, so passing null throws a NullPointerException.
        editor.putLong(USER_LAST_DONE_TRANSACTION_KEY_BASE + userId, transactionId);
        editor.apply();
    }

    @Override
    public long getLastDoneTransaction(String userId) {
        // Returns 0 when nothing has been stored for the user.
        return getSharedPreferences().getLong(USER_LAST_DONE_TRANSACTION_KEY_BASE + userId, 0);
    }

    @Override
    public void setNetworkErrorInEffect(String userId, boolean networkErrorInEffect) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(USER_NETWORK_ERROR_IN_EFFECT_KEY_BASE + userId, networkErrorInEffect);
        editor.apply();
    }

    @Override
    public boolean getNetworkErrorInEffect(String userId) {
        // Defaults to false, so a user with no stored flag is treated as having no network error.
        return getSharedPreferences().getBoolean(USER_NETWORK_ERROR_IN_EFFECT_KEY_BASE + userId, false);
    }
}
