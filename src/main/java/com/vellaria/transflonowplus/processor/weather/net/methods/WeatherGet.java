package com.vellaria.transflonowplus.processor.weather.net.methods;

import android.net.Uri;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.methods.MethodGet;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * A GET against a base URI chosen by the caller, with no authentication and no extra headers.
 */
public class WeatherGet extends MethodGet {

    private final Uri mWeatherUri;

    /**
     * Constructor
     * @param weatherUri Weather URI
     * @param params Params for the URI
     */
    public WeatherGet(Uri weatherUri, Map<String, String> params) {
        super(params);
        mWeatherUri = weatherUri;
    }

    /**
     * The path segments are ignored. The URL is the base URI plus each param as a query parameter,
     * encoded by Uri.Builder. Params come from a HashMap, so their order in the query is not
     * fixed.
     */
    @Override
    protected URL assembleUrl(String... pathSegments) throws JustThrowable {
        // Create the URI base
        Uri.Builder builder = mWeatherUri.buildUpon();

        // If we have params to add
        if(params != null)
            // Append each of the params and values to the URI
            for(Map.Entry<String, String> entry : params.entrySet())
                builder.appendQueryParameter(entry.getKey(), entry.getValue());

        // Build the URI
        String url = builder.build().toString();

        // Create the URL from the URI and return it
        try {
            return new URL(url);
        } catch(MalformedURLException e) {
            // The error code is -1, and the MalformedURLException is not kept.
            throw new JustThrowable(-1, "Can't create URL.");
        }
    }

    @Override
    protected void addAuthHeader(HttpURLConnection conn) {
        // No authentication needed
    }

    @Override
    protected void addHeaders(HttpURLConnection conn) {
        // No need for any headers
    }

}
