/*
 * GET request for the carrier integration service, built on BaseHttpMethod. The constructor fixes
 * the method, and assembleUrl picks the test or production base from the selected server label,
 * then appends path segments and query parameters. No authorization header is added.
 */
package com.vellaria.transflonowplus.flavors.roehl.processor.net.methods;

import android.net.Uri;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.methods.BaseHttpMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RoehlMethodGet extends BaseHttpMethod {
    private static final String ROEHL_INTEGRATION_PROD = "https://portal.carrier.example/";
    private static final String ROEHL_INTEGRATION_DEV = "https://test.carrier.example:8088/";

    private static final String REQUEST_METHOD = "GET";

    public RoehlMethodGet(Map<String, String> params, String... apiPath) {
        super(params, apiPath);
        // Set after super, so it replaces whatever request method the base constructor left.
        requestMethod = REQUEST_METHOD;
    }

    @Override
    protected void configureConnection(URL url) throws IOException {
        super.configureConnection(url);

        connection.setDoInput(true);
    }

    @Override
    protected void addAuthHeader(HttpURLConnection connection) { }

    @Override
    protected URL assembleUrl(String... path) throws JustThrowable {
        URL url;
        Uri.Builder builder = new Uri.Builder();
        String selected = Chest.ServerUris.getSelectedServerLabel();

        // Dev, QA and Manual use the test base on port 8088; any other label uses production.
        switch (selected) {
            case "Dev":
            case "QA":
            case "Manual":
                builder.encodedPath(ROEHL_INTEGRATION_DEV);
                break;
            default:
                builder.encodedPath(ROEHL_INTEGRATION_PROD);
                break;
        }

        if (path != null) {
            for (String segment : path) {
                builder.appendPath(segment);
            }
        }

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are encoded by Uri.Builder; a null params map adds no query.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        try {
            url = new URL(builder.build().toString());
        } catch(Throwable t) {
            throw new JustThrowable(-1, "Can't create URL...:(");
        }

        return url;
    }
}
