/*
 * Servers are built and filled with their data only on the first startAll, guarded by the null
 * check on pluginBackend under the class lock. A later call therefore keeps every server and
 * anything a caller has added to it. The system properties, the Chest entries and the default
 * HTTPS socket factory are rewritten on every call. The getters return null until startAll has run
 * once.
 */
package standin;

import com.google.gson.JsonParser;
import com.jaltelix.plugin.a_android.config.constants.DevConfigConstProvider;
import com.jaltelix.plugin.a_android.config.constants.ProdConfigConstProvider;
import com.jaltelix.plugin.a_android.config.constants.QaConfigConstProvider;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.services.geocoding.WebCoder;

import javax.net.ssl.HttpsURLConnection;

import standin.backend.BackendServer;
import standin.drive.ReplicationServer;
import standin.geocoder.GeocoderServer;
import standin.geotab.GeotabServer;
import standin.plugin.PluginBackendStandIn;
import standin.tls.SelfSignedTls;
import standin.weather.WeatherServer;

/**
 * Starts the stand-in servers (each on 127.0.0.1, an ephemeral port) once, and on each call points
 * the program's own settings at them. Used by the start command. The getters let a caller put in
 * the data that a real server would hold (fleets, loads, stations, cities, telematics users).
 */
public final class StandIns {
    /** The weather service's key: a fleet's weatherKey names it. */
    public static final String WEATHER_KEY = "standin-weather";
    /** The telematics database that the sign-in uses (its users are added to it). */
    public static final String GEOTAB_DATABASE = "standin-fleet";

    private static PluginBackendStandIn pluginBackend;
    private static BackendServer backend;
    private static GeocoderServer geocoder;
    private static WeatherServer weather;
    private static GeotabServer geotab;
    private static ReplicationServer replication;

    /** The fleet that the begin screen registers every driver with, as its operator set it up. */
    public static final String REGISTRATION_FLEET = "{\"recipientId\":\"CALJNDVR\",\"name\":\"Carrier Fleet\",\"recipientType\":\"Carrier\","
            + "\"fields\":[{\"id\":\"DriverId\",\"name\":\"Driver ID\",\"dataType\":\"Alpha\",\"order\":1,\"maxLength\":20,"
            + "\"intention\":\"Text\",\"usageType\":\"DriverId\",\"required\":true}],"
            + "\"config\":{\"name\":\"Carrier Fleet\",\"recipientType\":\"Carrier\",\"features\":{},\"loadWorkflowCustomization\":{},\"alkOptions\":{\"enabled\":false},"
            + "\"menuConfiguration\":{\"items\":["
            + "{\"functionClass\":\"Notifications\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Alerts\"}},"
            + "{\"functionClass\":\"Settings\",\"styleClass\":\"IconAndLabel\",\"styleAttributes\":{\"text\":\"Profile\"}}]}}}";

    private StandIns() {
    }

    public static synchronized void startAll() throws Exception {
        if (pluginBackend == null) {
            pluginBackend = new PluginBackendStandIn();
            backend = new BackendServer();
            geocoder = new GeocoderServer();
            weather = new WeatherServer(WEATHER_KEY);
            geotab = new GeotabServer();
            replication = new ReplicationServer();
            // behaviours the app reads from its backend's configuration: the weather paths and the
            // drive-safety replication
            backend.addBehavior("TfmpWeatherUrl", weather.url() + "box/city?mode=json&lang=en&units=imperial&cluster=yes");
            backend.addBehavior("TfmpForecastUrl", weather.url() + "forecast?mode=json&lang=en&units=imperial&cnt=24");
            backend.addBehavior("TfmpWeatherLocUrl", weather.url() + "weather?mode=json&lang=en&units=imperial&cnt=10");
            backend.addBehavior("TfmpForecastNearCityUrl", weather.url() + "find?cnt=3");
            backend.addBehavior("PridatraEnvironment", replication.url());
            // a registered email is confirmed through the link of its mail before the fleet's config is served
            backend.requireEmailConfirmation();
            backend.putFleet(JsonParser.parseString(REGISTRATION_FLEET).getAsJsonObject());
            // the engine's configuration that the replication server hands out: the speed (m/s) above
            // which it alerts, the sound its alerts play before they are spoken (the app's raw resource
            // alert_chime), the dashboard's help page and the web domains its popups may load
            replication.putConfig("alerts.speedLimit", "29");
            replication.putConfig("alerts.chime", "@res/alert_chime");
            replication.putConfig("dashboard.helpUrl", replication.helpUrl());
            replication.putConfig("filters.allowedWebContentDomains", "127.0.0.1");
        }
        // the plugin reads each environment's base URL from its own setting
        System.setProperty(DevConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        System.setProperty(QaConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        System.setProperty(ProdConfigConstProvider.API_BASE_URL_PROPERTY, pluginBackend.baseUrl());
        // the host app: its server choice (the manual entry) and the geocoder's URL setting
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, backend.url());
        Chest.ServerUris.setSelectedServerUri(Chest.ServerUris.MANUAL_INDEX);
        Chest.putString(WebCoder.GEOCODER_URL_KEY, geocoder.url());
        // the telematics sign-in: the server path and database it signs in to, over the stand-in's certificate
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_SERVER_PATH_KEY, geotab.path());
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_DATABASE_NAME_KEY, GEOTAB_DATABASE);
        HttpsURLConnection.setDefaultSSLSocketFactory(SelfSignedTls.get().clientSocketFactory());
    }

    public static PluginBackendStandIn pluginBackend() {
        return pluginBackend;
    }

    public static BackendServer backend() {
        return backend;
    }

    public static GeocoderServer geocoder() {
        return geocoder;
    }

    public static WeatherServer weather() {
        return weather;
    }

    public static GeotabServer geotab() {
        return geotab;
    }

    public static ReplicationServer replication() {
        return replication;
    }
}
