// Stand-in for the drive-safety event replication server: takes replicated events by POST with the credential as Basic auth, keeps them per credential in memory, and answers with the count it holds and the engine's configuration (its attributes, which the engine keeps as its osreplica.json); it also serves the help page.
package standin.drive;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplicationServer {
    private final HttpServer server;
    private final Map<String, List<String>> events = new HashMap<>();
    private final JsonObject config = new JsonObject();

    public ReplicationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/eventrepl/", this::replicate);
        server.createContext("/help/", this::help);
        server.start();
    }

    /** The replication URL to hand to the program's setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/eventrepl/";
    }

    /** The drive-safety help page, for the dashboard's Help button. */
    public String helpUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/help/";
    }

    /** The bodies received so far for one credential id. */
    public synchronized List<String> events(String credentialId) {
        List<String> list = events.get(credentialId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** An attribute of the engine's configuration (e.g. alerts.speedLimit, dashboard.helpUrl), sent with each answer. */
    public synchronized void putConfig(String key, String value) {
        config.addProperty(key, value);
    }

    public void stop() {
        server.stop(0);
    }

    private void replicate(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"error\":\"POST only\"}");
            return;
        }
        String[] credential = auth != null && auth.startsWith("Basic ")
                ? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2)
                : new String[0];
        if (credential.length != 2 || credential[0].isEmpty() || credential[1].isEmpty()) {
            answer(exchange, 401, "{\"error\":\"credential required\"}");
            return;
        }
        if (body.isEmpty()) {
            answer(exchange, 400, "{\"error\":\"empty event\"}");
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (this) {
            List<String> list = events.computeIfAbsent(credential[0], k -> new ArrayList<>());
            list.add(body);
            reply.addProperty("ack", list.size());
            reply.add("config", config.deepCopy());
        }
        answer(exchange, 200, reply.toString());
    }

    private void help(HttpExchange exchange) throws IOException {
        byte[] page = "<html><body><h1>Drive safety</h1><p>Slow down when the speeding alert shows.</p></body></html>"
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
