/*
 * Stores and reads the login session as shared-preference keys, in a file named by the active
 * ConfigConstProvider, and decides from them who is logged in. storeSession writes token, user
 * name and expiry together, and getLoggedInUser checks the token and the expiry before returning
 * the name.
 */
package com.jaltelix.plugin.a_android.storage.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.jaltelix.plugin.d_entity.interf.data.AuthProvider;
import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;
import com.jaltelix.util.ui.StringUtils;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the session in the plugin's shared preferences. Clearing the session keeps the last user
 * name, so the login screen can offer it again.
 */
@Singleton
public class AuthProviderImpl implements AuthProvider {

    private static final String AUTH_TOKEN_KEY = "auth.token";
    private static final String AUTH_USER_NAME_KEY = "auth.user.name";
    private static final String AUTH_EXPIRE_KEY = "auth.expire";
    private static final String LAST_AUTH_USER_NAME_KEY = "auth.last.user.name";

    /**
     * Set by AuthProviderImpl$$MemberInjector after construction.
     */
    @Inject Application applicationContext;
    @Inject ConfigConstProvider configConstProvider;

    private SharedPreferences getSharedPreferences() {
        // The file is looked up by name on each call, so every method sees the current
        // environment's file. MODE_PRIVATE limits access to this app.
        return applicationContext.getSharedPreferences(configConstProvider.getSharedPrefsName(), Context.MODE_PRIVATE);
    }

    @Override
    public void storeSession(String auth_token, String auth_username, Date auth_expire) {
        // auth_expire is saved as epoch milliseconds, so a null expiry throws NullPointerException
        // before anything is written. apply updates the in-memory values at once and writes to
        // disk in the background.
        getSharedPreferences().edit()
                .putString(AUTH_TOKEN_KEY, auth_token)
                .putString(AUTH_USER_NAME_KEY, auth_username)
                .putLong(AUTH_EXPIRE_KEY, auth_expire.getTime())
                .putString(LAST_AUTH_USER_NAME_KEY, auth_username)
                .apply();
    }

    @Override
    public void clearSession() {
        getSharedPreferences().edit()
                .remove(AUTH_TOKEN_KEY)
                .remove(AUTH_USER_NAME_KEY)
                .remove(AUTH_EXPIRE_KEY)
                .apply();
    }

    @Override
    public String getAuthToken() {
        return getSharedPreferences().getString(AUTH_TOKEN_KEY, null);
    }

    @Override
    public String getAuthUserName() {
        return getSharedPreferences().getString(AUTH_USER_NAME_KEY, null);
    }

    /**
     * The epoch (already past) when no session is stored.
     */
    @Override
    public Date getAuthExpire() {
        return new Date(getSharedPreferences().getLong(AUTH_EXPIRE_KEY, 0L));
    }

    @Override
    public String getLastAuthUserName() {
        return getSharedPreferences().getString(LAST_AUTH_USER_NAME_KEY, null);
    }

    /**
     * The session's user while its token is present and not expired, else null.
     */
    @Override
    public String getLoggedInUser() {
        // Example: with a token present and an expiry stored as 1000 ms after the epoch, the
        // expiry lies before now and the result is null. A missing expiry reads as 0 and fails the
        // same way.
        if (StringUtils.isEmpty(getAuthToken()) || getAuthExpire().before(new Date())) {
            return null;
        }
        return getAuthUserName();
    }
}
