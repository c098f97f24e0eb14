/*
 * Declares the API source identifier, the API base URL and a preferences name.
 */
package com.jaltelix.plugin.d_entity.interf.other;

public interface ConfigConstProvider {
    String getApiSourceIdentifier();

    String getApiBaseUrl();

    String getSharedPrefsName();
}
