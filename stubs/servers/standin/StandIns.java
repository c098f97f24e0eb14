package standin;

import com.jaltelix.plugin.a_android.config.constants.DevConfigConstProvider;
import com.jaltelix.plugin.a_android.config.constants.ProdConfigConstProvider;
import com.jaltelix.plugin.a_android.config.constants.QaConfigConstProvider;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.services.geocoding.WebCoder;

import standin.backend.BackendServer;
import standin.geocoder.GeocoderServer;
import standin.plugin.PluginBackendStandIn;

/**
 * Starts the stand-in servers (each on 127.0.0.1, an ephemeral port) and points the program's own
 * settings at them. Used by the start command.
 */
public final class StandIns {
    private static PluginBackendStandIn pluginBackend;
    private static BackendServer backend;
    private static GeocoderServer geocoder;

    private StandIns() {
    }

    public static synchronized void startAll() throws Exception {
        if (pluginBackend != null) return;
        pluginBackend = new PluginBackendStandIn();
        // the plugin reads each environment's base URL from its own setting
        System.setProperty(DevConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        System.setProperty(QaConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        System.setProperty(ProdConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        // the host app: its server choice (the manual entry) and the geocoder's URL setting
        backend = new BackendServer();
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);
        geocoder = new GeocoderServer();
        Chest.putString(WebCoder.GEOCODER_URL_KEY, geocoder.url());
    }
}
