/*
 * Posts JSON bodies with Basic authorization over HttpURLConnection on one background thread, and
 * hands each Response to the caller's callback on that thread. Every failure becomes status 0 with
 * an empty body, so the callback always gets an answer.
 */
package com.pridatra;

import android.content.Context;
import android.util.Base64;

import com.pridatra.internal.Log;
import com.pridatra.model.Response;
import com.pridatra.providers.NetworkProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network provider on HttpURLConnection: each post runs on a single background thread, so posts
 * leave in the order they were made.
 */
class DefaultNetworkProvider extends NetworkProvider {
    private static final String TAG = "DefaultNetworkProvider";
    /**
     * There is one worker thread, so a slow post delays every post queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    DefaultNetworkProvider(Context context) {

    }

    @Override
    public void postAsync(final String url, final String body, final String credentialId, final String credentialToken,
                          final AbstractDriveManager.AddReplResponse callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the worker thread, not the caller's, and always gets a
                // Response because post catches every exception.
                callback.addReplResponse(post(url, body, credentialId, credentialToken));
            }
        });
    }

    private Response post(String url, String body, String credentialId, String credentialToken) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The id and token are joined by a colon, then UTF-8 encoded and Base64 encoded
            // without line breaks, as HTTP Basic requires.
            String auth = credentialId + ":" + credentialToken;
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            // The body is fully written and the stream closed before getResponseCode reads the
            // answer.
            out.close();
            int status = connection.getResponseCode();
            // Statuses from 400 up carry their body on the error stream, which may be null; a null
            // stream gives an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new Response(status, in != null ? read(in) : "");
        } catch (Exception ex) {
            Log.warn(TAG, "Replication post failed: " + ex.getMessage());
            // A malformed URL, an I/O error and a null body all end here as status 0, which cannot
            // be mistaken for a real HTTP status.
            return new Response(0, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        // Reads 4 KB at a time until the stream ends. The bytes are decoded as UTF-8 only after
        // all are collected, so a character split across chunks stays whole.
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
