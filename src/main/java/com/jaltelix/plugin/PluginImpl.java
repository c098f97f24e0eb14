/*
 * Keeps one shared environment id behind a lazily created singleton; callers read it with
 * getEnvironmentId after optionally priming it.
 */
package com.jaltelix.plugin;

public class PluginImpl implements Plugin {

    private static Plugin instance;
    private int                 pluginConfigId;

    private PluginImpl() {
        // PROD is the default when primeForEnvironment is never called.
        pluginConfigId = Plugin.PROD;
    }

    synchronized static public Plugin getInstance () {
        if (instance == null) {
            instance = new PluginImpl();
        }

        return instance;
    }

    public void primeForEnvironment (int pluginConfigId) {
        this.pluginConfigId = pluginConfigId;
    }

    public int getEnvironmentId () {
        return this.pluginConfigId;
    }
}
