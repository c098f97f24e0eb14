/*
 * Declares, under a @Singleton annotation, the calls that store, clear and read an authentication
 * session's token, user name and expiry date, plus the last and logged-in user names.
 */
package com.jaltelix.plugin.d_entity.interf.data;

import java.util.Date;

import javax.inject.Singleton;

@Singleton
public interface AuthProvider {
    void storeSession(String auth_token,String auth_username,Date auth_expire);
    void clearSession();
    String getAuthToken();
    String getAuthUserName();
    Date getAuthExpire();
    String getLastAuthUserName();
    String getLoggedInUser();
}
