/*
 * Shared request flow for the HTTP methods. perform builds the URL, opens and configures the
 * connection (headers, then the authorization header), lets the subclass write a body, then reads
 * the status and either returns the body or throws a JustThrowable. Subclasses set requestMethod
 * and override writeBody or addHeaders. Within one call, the connection field links
 * configureConnection, writeBody and perform, and it is disconnected when perform ends.
 */
package com.vellaria.transflonowplus.processor.net.methods;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP request to the server chosen in Chest.ServerUris: the path segments follow the
 * server URI, the params become query parameters, and perform() returns the response body.
 */
public abstract class BaseHttpMethod {
    private static final String TAG = Log.getNormalizedTag(BaseHttpMethod.class);

    /**
     * One minute, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 60 * 1000;

    protected final Map<String, String> params;
    protected final String[] apiPath;
    protected String requestMethod;
    protected HttpURLConnection connection;

    protected BaseHttpMethod(Map<String, String> params, String... apiPath) {
        this.params = params;
        this.apiPath = apiPath;
    }

    /**
     * Sends the request and returns the response body. A failed connection gives code 1500, a
     * 401 gives 401, and any other error status gives the server's message with code 5000, or
     * the status itself when the server sent no message.
     */
    public String perform(Context context) throws JustThrowable {
        URL url = assembleUrl(apiPath);
        if (url == null) {
            throw new JustThrowable(-1, "Can't create URL.");
        }
        Log.d(TAG, requestMethod + " " + url);

        try {
            configureConnection(url);
            writeBody(connection);

            int status = connection.getResponseCode();
            // Any 2xx counts as success, such as 200 or 204; 3xx and above take the error path.
            if (status >= HttpURLConnection.HTTP_OK && status < HttpURLConnection.HTTP_MULT_CHOICE) {
                return read(connection.getInputStream());
            }

            // The error body is read before the 401 check; getErrorStream may return null, which
            // read turns into an empty string.
            String error = read(connection.getErrorStream());
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new JustThrowable(status, status);
            }
            // A 500 with {"message":"Bad load"} gives that message under TRANSFLO_SERVER_ERROR,
            // and a 500 with plain text gives the text. A 500 with an empty body, or with JSON
            // that has no message, falls to JustThrowable(500, 500).
            String message = errorMessage(error);
            if (!TextUtils.isEmpty(message)) {
                throw new JustThrowable(ErrorsFabric.TRANSFLO_SERVER_ERROR, message);
            }
            throw new JustThrowable(status, status);
        } catch (IOException e) {
            // Connection, write and read failures, timeouts included, all become the same network
            // error.
            Log.e(TAG, "perform: " + e);
            throw new JustThrowable(ErrorsFabric.NET_PROBLEM_ERROR_CODE);
        } finally {
            // Runs after the body has been read into a string, so disconnecting does not cut the
            // returned value.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    protected void configureConnection(URL url) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(requestMethod);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setUseCaches(false);

        // Auth is added after the other headers; a subclass overriding addHeaders must call super
        // to keep Accept and Content-Type.
        addHeaders(connection);
        addAuthHeader(connection);
    }

    /**
     * Writes the request body, if the method has one.
     */
    protected void writeBody(HttpURLConnection connection) throws IOException {
    }

    protected void addHeaders(HttpURLConnection connection) {
        connection.addRequestProperty("Accept", "application/json");
        connection.addRequestProperty("Content-Type", "application/json; charset=utf-8");
    }

    protected void addAuthHeader(HttpURLConnection connection) {
        connection.addRequestProperty("Authorization",
                Chest.RegistrationInfo.getAuthorizationHeader());
    }

    /**
     * The selected server URI followed by the path segments (each encoded on its own) and the
     * params as query parameters.
     */
    protected URL assembleUrl(String... pathSegments) throws JustThrowable {
        // Read on every call, so a change of server applies to the next request.
        String server = Chest.ServerUris.getSelectedServerUri();
        if (TextUtils.isEmpty(server)) {
            throw new JustThrowable(-1, "No server selected.");
        }

        Uri.Builder builder = Uri.parse(server).buildUpon();
        if (pathSegments != null) {
            for (String segment : pathSegments) {
                // Null and empty segments are skipped, so ("integration", "poi", null) adds just
                // /integration/poi. appendPath encodes each segment, so a slash inside one is sent
                // encoded.
                if (!TextUtils.isEmpty(segment)) {
                    builder.appendPath(segment);
                }
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        try {
            return new URL(builder.build().toString());
        } catch (IOException e) {
            throw new JustThrowable(-1, "Can't create URL.");
        }
    }

    private static String errorMessage(String error) {
        if (TextUtils.isEmpty(error)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(error);
            // JSON without a message key gives null, so perform falls back to the status; text
            // that isn't JSON is returned whole as the message.
            return json.optString("message", null);
        } catch (JSONException e) {
            return error;
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // All bytes are collected before decoding, so a UTF-8 character split across two
            // 8192-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
