/*
 * Runs a local JDK HttpServer that answers 401 on /denied and 200 elsewhere, and sends two OkHttp
 * calls through a client carrying an HttpCodeInterceptor that watches for 401. The interceptor's
 * callback appends codes to a list. This shows it fires only for the watched code while the caller
 * still receives the response unchanged.
 */
package com.jaltelix.util.okhttp3;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

public class HttpCodeInterceptorTest {

    @Test
    public void onlyTheWatchedCodeIsReportedAndTheResponsePassesOn() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int code = exchange.getRequestURI().getPath().equals("/denied") ? 401 : 200;
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        try {
            List<Integer> seen = new ArrayList<>();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpCodeInterceptor(401, seen::add)).build();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            try (Response ok = client.newCall(new Request.Builder().url(base + "/ok").build()).execute()) {
                assertEquals(200, ok.code());
            }
            assertEquals(0, seen.size());
            try (Response denied = client.newCall(new Request.Builder().url(base + "/denied").build()).execute()) {
                assertEquals(401, denied.code());
            }
            // After the 200 call the list was still empty; the 401 call adds exactly one entry.
            assertEquals(List.of(401), seen);
        } finally {
            server.stop(0);
        }
    }
}
