package standin;

import com.google.gson.JsonParser;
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

    /** The fleet that the begin screen registers every driver with, as its operator set it up. */
    private static final String REGISTRATION_FLEET = "{\"recipientId\":\"CALJNDVR\",\"name\":\"Carrier Fleet\",\"recipientType\":\"Carrier\","
            + "\"fields\":[{\"id\":\"DriverId\",\"name\":\"Driver ID\",\"dataType\":\"Alpha\",\"order\":1,\"maxLength\":20,"
            + "\"intention\":\"Text\",\"usageType\":\"DriverId\",\"required\":true}],"
            + "\"config\":{\"name\":\"Carrier Fleet\",\"recipientType\":\"Carrier\",\"features\":{},\"loadWorkflowCustomization\":{},"
            + "\"menuConfiguration\":{\"items\":["
            + "{\"functionClass\":\"Notifications\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Alerts\"}},"
            + "{\"functionClass\":\"Settings\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Profile\"}}]}}}";

    private StandIns() {
    }

    /** The app's backend that the start runs. */
    public static synchronized BackendServer backend() {
        return backend;
    }

    public static synchronized void startAll() throws Exception {
        if (pluginBackend != null) {
            pointAt();
            return;
        }
        pluginBackend = new PluginBackendStandIn();
        // the plugin reads each environment's base URL from its own setting
        System.setProperty(DevConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        System.setProperty(QaConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        System.setProperty(ProdConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        backend = new BackendServer();
        // a registered email is confirmed through the link of its mail before the fleet's config is served
        backend.requireEmailConfirmation();
        backend.putFleet(JsonParser.parseString(REGISTRATION_FLEET).getAsJsonObject());
        geocoder = new GeocoderServer();
        pointAt();
    }

    /** The host app's settings (kept per run): its server choice (the manual entry) and the geocoder's URL. */
    private static void pointAt() {
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);
        Chest.putString(WebCoder.GEOCODER_URL_KEY, geocoder.url());
    }
}
