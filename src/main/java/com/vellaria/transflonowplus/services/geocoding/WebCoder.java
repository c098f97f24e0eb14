/*
 * Builds a request URL from the configured service address plus address, sensor and language
 * parameters, fetches the body over HTTP, and parses the JSON answer into Address objects.
 * getFromLocationName drives the whole path, and get only moves bytes. Every failure surfaces as
 * GeocoderException, whether from the network, from parsing or from a status other than OK.
 * ZERO_RESULTS yields an empty list instead.
 */
package com.vellaria.transflonowplus.services.geocoding;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.data.Chest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Geocodes an address through the web geocoding service (used where the platform Geocoder finds
 * nothing). The service URL is read from the preferences under {@link #GEOCODER_URL_KEY}.
 */
public class WebCoder {

    /**
     * Preference key; the default URL below is passed as the fallback to Chest.getString.
     */
    public static final String GEOCODER_URL_KEY = "web_geocoder_url";
    private static final String GEOCODER_URL_DEFAULT = "https://maps.googleapis.com/maps/api/geocode/json";

    /**
     * Thirty seconds in milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 30 * 1000;

    private final Locale mLocale;

    public WebCoder(Context context, Locale locale) {
        mLocale = locale;
    }

    /**
     * Returns at most maxResults addresses for the name, or an empty list when there are none.
     * sensor tells the service the request comes from a device with a location sensor.
     */
    public List<Address> getFromLocationName(String locationName, int maxResults, boolean sensor)
            throws GeocoderException {
        // appendQueryParameter encodes the values, so spaces and commas in the name are escaped.
        // Only the locale's language code is sent, for example "en" for en_US.
        Uri uri = Uri.parse(Chest.getString(GEOCODER_URL_KEY, GEOCODER_URL_DEFAULT)).buildUpon()
                .appendQueryParameter("address", locationName)
                .appendQueryParameter("sensor", String.valueOf(sensor))
                .appendQueryParameter("language", mLocale.getLanguage())
                .build();

        String body;
        try {
            body = get(new URL(uri.toString()));
        } catch (IOException e) {
            // A network failure has no service status, so it is reported as UNKNOWN_ERROR.
            throw new GeocoderException(Status.UNKNOWN_ERROR, e.getMessage());
        }

        List<Address> addresses = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(body);
            // The status is checked before results are read. ZERO_RESULTS is a normal empty
            // answer. Any other status that is not OK becomes an exception carrying the service's
            // error_message.
            Status status = Status.fromString(json.optString("status"));
            if (status == Status.ZERO_RESULTS) {
                return addresses;
            }
            if (status != Status.OK) {
                throw new GeocoderException(status, json.optString("error_message"));
            }
            JSONArray results = json.getJSONArray("results");
            // Stops at maxResults as well as at the end of the array. With maxResults of 0 or less
            // the loop never runs, and an empty list is returned even when the service found
            // matches.
            for (int i = 0; i < results.length() && addresses.size() < maxResults; i++) {
                JSONObject result = results.getJSONObject(i);
                // A result without geometry.location or a numeric lat/lng throws JSONException.
                // That discards every address gathered so far and surfaces as UNKNOWN_ERROR. A
                // missing formatted_address only gives an empty string.
                JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                addresses.add(new Address(result.optString("formatted_address"),
                        new LatLng(location.getDouble("lat"), location.getDouble("lng"))));
            }
        } catch (JSONException e) {
            throw new GeocoderException(Status.UNKNOWN_ERROR, e.getMessage());
        }
        return addresses;
    }

    /**
     * getInputStream throws IOException for HTTP error statuses, so a 4xx or 5xx answer reaches
     * the caller as IOException rather than as a body.
     */
    private static String get(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decodes as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading fails, after try-with-resources has already closed the
            // stream.
            connection.disconnect();
        }
    }
}
