package com.vellaria.transflonowplus.eld.geotab.api.methods;

import android.util.Log;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.methods.MethodPost;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends the JSON body as a POST to the endpoint given at construction. The overrides below remove
 * the headers and auth header that MethodPost would otherwise add.
 */
public class GeoTabPost extends MethodPost {
    private static final String TAG = "GeoTabPost";

    private final String mGeotabUrl;

    public GeoTabPost(final String geotabUrl, final String json) {
        super(json, "");

        // Set our endpoint
        this.mGeotabUrl = geotabUrl;
    }

    /**
     * The data arguments are ignored. If the stored endpoint is malformed, the error is logged and
     * null is returned.
     */
    @Override
    protected URL assembleUrl(String... data) throws JustThrowable {
        URL url = null;

        // Let's build our URL...
        try {
            url = new URL(mGeotabUrl);
        } catch (MalformedURLException mue) {
            Log.e(TAG, "assembleUrl: ", mue);
        }

        return url;
    }

    /**
     * Do NOT add any extra headers or perfect the auth header for this call...
     */
    @Override
    protected void addHeaders(HttpURLConnection connection) { }

    /**
     * Do NOT add any extra headers or perfect the auth header for this call...
     */
    @Override
    protected void addAuthHeader(HttpURLConnection connection) { }
}
