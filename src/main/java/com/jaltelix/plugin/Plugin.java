package com.jaltelix.plugin;

/**
 * Plugin interface implemented by PluginImpl.
 */
public interface Plugin {
    /**
     * Environment ids accepted by primeForEnvironment; PluginImpl starts at PROD.
     */
    int DEV = 1;
    int QA = 2;
    int PROD = 3;
    void primeForEnvironment (int pluginConfigId);
    int getEnvironmentId ();
}
