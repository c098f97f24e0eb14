/*
 * Supplies the dev environment's identifiers: a fixed API source id, a fixed shared-preferences
 * file name that keeps this environment's stored session apart, and an API base URL.
 */
package com.jaltelix.plugin.a_android.config.constants;

import com.jaltelix.plugin.d_entity.interf.other.ConfigConstProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Constants of the dev environment. Its API base URL is a setting: the system property
 * "pfj.dev.api.base.url".
 */
@Singleton
public class DevConfigConstProvider implements ConfigConstProvider {

    public static final String API_BASE_URL_PROPERTY = "pfj.dev.api.base.url";
    private static final String API_SOURCE_IDENTIFIER = "pfj.mobile.dev";
    private static final String SHARED_PREFS_NAME = "pfj_plugin_prefs_dev";

    @Inject
    public DevConfigConstProvider() {
    }

    @Override
    public String getApiSourceIdentifier() {
        return API_SOURCE_IDENTIFIER;
    }

    @Override
    public String getApiBaseUrl() {
        // Read on every call, so a property set later is picked up. With the property unset, this
        // returns null.
        return System.getProperty(API_BASE_URL_PROPERTY);
    }

    @Override
    public String getSharedPrefsName() {
        return SHARED_PREFS_NAME;
    }
}
