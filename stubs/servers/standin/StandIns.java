package standin;

import com.jaltelix.plugin.a_android.config.constants.DevConfigConstProvider;
import com.jaltelix.plugin.a_android.config.constants.ProdConfigConstProvider;
import com.jaltelix.plugin.a_android.config.constants.QaConfigConstProvider;

import standin.plugin.PluginBackendStandIn;

/**
 * Starts the stand-in servers (each on 127.0.0.1, an ephemeral port) and points the program's own
 * settings at them. Used by the start command.
 */
public final class StandIns {
    private static PluginBackendStandIn pluginBackend;

    private StandIns() {
    }

    public static synchronized void startAll() throws Exception {
        if (pluginBackend != null) return;
        pluginBackend = new PluginBackendStandIn();
        // the plugin reads each environment's base URL from its own setting
        System.setProperty(DevConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        System.setProperty(QaConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        System.setProperty(ProdConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
    }
}
