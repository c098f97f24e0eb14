// Stand-in for the carrier's hours-of-service lock service that flavors/roehl reads over https (api/v1/hos/{driverCode}): each driver's remaining driving minutes kept in memory; a driver with none left, or unknown, is locked.
package standin.carrierlock;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.tls.SelfSignedTls;

public class CarrierLockServer {
    private final HttpsServer server;
    private final Map<String, Integer> minutesLeft = new HashMap<>();

    public CarrierLockServer() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(SelfSignedTls.get().configurator());
        server.createContext("/api/v1/hos/", this::handle);
        server.start();
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setMinutesLeft(String driverCode, int minutes) {
        minutesLeft.put(driverCode, minutes);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String driver = URLDecoder.decode(
                exchange.getRequestURI().getRawPath().substring("/api/v1/hos/".length()), StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        synchronized (this) {
            Integer left = minutesLeft.get(driver);
            if (left == null) {
                answer.addProperty("lock", true);
                answer.addProperty("message", "Unknown driver code " + driver);
            } else {
                answer.addProperty("lock", left <= 0);
                answer.addProperty("message", left <= 0 ? "No driving time left"
                        : left / 60 + "h " + left % 60 + "m of driving left");
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
