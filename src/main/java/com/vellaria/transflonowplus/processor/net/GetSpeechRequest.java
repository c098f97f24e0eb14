/*
 * A GET that passes null params and adds the caller's headers after the default ones.
 */
package com.vellaria.transflonowplus.processor.net;

import com.vellaria.transflonowplus.processor.net.methods.MethodGet;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * A GET to the speech service that sends the given headers besides the default ones.
 */
public class GetSpeechRequest extends MethodGet {

    private final Map<String, String> mHeaders;

    public GetSpeechRequest(Map<String, String> headers, String... apiPath) {
        super(null, apiPath);
        mHeaders = headers;
    }

    @Override
    protected void addHeaders(HttpURLConnection connection) {
        super.addHeaders(connection);
        // A null map adds nothing beyond the defaults.
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                // addRequestProperty adds rather than replaces, so a header that shares a
                // default's name, such as Accept, is sent with both values.
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
        }
    }
}
