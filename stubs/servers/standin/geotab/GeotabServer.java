// Stand-in for the telematics JSON-RPC service that eld/geotab/api/GeotabApi posts to over https (/apiv1): users per database, sessions, duty status logs, driver changes, devices and their status, status data, availability and violations kept in memory; Authenticate, Get, Add, Set, GetSystemTimeUtc and ExecuteMultiCall.
package standin.geotab;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.tls.SelfSignedTls;

public class GeotabServer {
    private static final DateTimeFormatter CLIENT_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    /** The server's UTC time, always with its milliseconds (2026-01-01T10:00:00.000Z). */
    private static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX").withZone(ZoneOffset.UTC);

    private final HttpsServer server;
    /** database/userName -> user (with "password"). */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** sessionId -> database/userName. */
    private final Map<String, String> sessions = new HashMap<>();
    /** typeName -> entities. */
    private final Map<String, List<JsonObject>> entities = new HashMap<>();
    private long nextId = 1;
    private volatile Clock clock = Clock.systemUTC();

    public GeotabServer() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(SelfSignedTls.get().configurator());
        server.createContext("/apiv1", this::handle);
        server.start();
    }

    /** The server path a session carries (GeotabApi builds https://{path}/apiv1). */
    public String path() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's own clock, which GetSystemTimeUtc reads. */
    public void setClock(Clock clock) {
        this.clock = clock;
    }

    /** A user of a database; returns its id. */
    public synchronized String addUser(String database, String userName, String password, String firstName, String lastName) {
        JsonObject user = new JsonObject();
        user.addProperty("id", "b" + nextId++);
        user.addProperty("name", userName);
        user.addProperty("firstName", firstName);
        user.addProperty("lastName", lastName);
        user.addProperty("password", password);
        users.put(database + "/" + userName, user);
        return user.get("id").getAsString();
    }

    /** Any entity (DutyStatusLog, Device, DeviceStatusInfo, DriverChange, DutyStatusAvailability, DutyStatusViolation, ...). */
    public synchronized void add(String typeName, JsonObject entity) {
        if (!entity.has("id")) {
            entity.addProperty("id", "a" + nextId++);
        }
        entities.computeIfAbsent(typeName, k -> new ArrayList<>()).add(entity);
    }

    public synchronized List<JsonObject> all(String typeName) {
        return new ArrayList<>(entities.getOrDefault(typeName, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            JsonObject request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (this) {
                answer.add("result", call(request, null));
            }
        } catch (RpcError e) {
            answer.add("error", e.toJson());
        } catch (RuntimeException e) {
            answer.add("error", new RpcError("ArgumentException", e.toString()).toJson());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement call(JsonObject request, JsonObject outerCredentials) {
        String method = request.get("method").getAsString();
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        if ("Authenticate".equals(method)) {
            return authenticate(params);
        }
        JsonObject credentials = params.has("credentials") ? params.getAsJsonObject("credentials") : outerCredentials;
        JsonObject user = authorize(credentials);
        switch (method) {
            case "GetSystemTimeUtc":
                return new JsonPrimitive(SERVER_TIME.format(clock.instant()));
            case "Get":
                return get(params.get("typeName").getAsString(),
                        params.has("search") ? params.getAsJsonObject("search") : new JsonObject(), user);
            case "Add": {
                JsonObject entity = params.getAsJsonObject("entity").deepCopy();
                add(params.get("typeName").getAsString(), entity);
                return entity.get("id");
            }
            case "Set": {
                JsonObject entity = params.getAsJsonObject("entity");
                for (JsonObject stored : entities.getOrDefault(params.get("typeName").getAsString(), new ArrayList<>())) {
                    if (stored.get("id").equals(entity.get("id"))) {
                        for (Map.Entry<String, JsonElement> e : entity.entrySet()) {
                            stored.add(e.getKey(), e.getValue());
                        }
                        return JsonNull.INSTANCE;
                    }
                }
                throw new RpcError("ArgumentException", "No entity with id " + entity.get("id"));
            }
            case "ExecuteMultiCall": {
                JsonArray results = new JsonArray();
                for (JsonElement sub : params.getAsJsonArray("calls")) {
                    results.add(call(sub.getAsJsonObject(), credentials));
                }
                return results;
            }
            default:
                throw new RpcError("MissingMethodException", "Unknown method " + method);
        }
    }

    private JsonElement authenticate(JsonObject params) {
        String database = params.get("database").isJsonNull() ? "" : params.get("database").getAsString();
        String key = database + "/" + params.get("userName").getAsString();
        JsonObject user = users.get(key);
        if (user == null || !user.get("password").getAsString().equals(params.get("password").getAsString())) {
            throw new RpcError("InvalidUserException", "Incorrect login credentials");
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, key);
        JsonObject credentials = new JsonObject();
        credentials.addProperty("database", database);
        credentials.addProperty("sessionId", sessionId);
        credentials.addProperty("userName", user.get("name").getAsString());
        JsonObject result = new JsonObject();
        result.add("credentials", credentials);
        result.addProperty("path", "ThisServer");
        return result;
    }

    /** A live session id, or else the user's password, must go with every call. */
    private JsonObject authorize(JsonObject credentials) {
        if (credentials != null) {
            String key = str(credentials, "database") + "/" + str(credentials, "userName");
            String sessionKey = sessions.get(str(credentials, "sessionId"));
            if (key.equals(sessionKey)) {
                return users.get(key);
            }
            JsonObject user = users.get(key);
            if (user != null && user.get("password").getAsString().equals(str(credentials, "password"))) {
                return user;
            }
        }
        throw new RpcError("InvalidUserException", "Session is not valid");
    }

    private JsonElement get(String typeName, JsonObject search, JsonObject user) {
        JsonArray result = new JsonArray();
        if ("User".equals(typeName)) {
            for (JsonObject u : users.values()) {
                if (!search.has("name") || search.get("name").getAsString().equals(u.get("name").getAsString())) {
                    JsonObject copy = u.deepCopy();
                    copy.remove("password");
                    result.add(copy);
                }
            }
            return result;
        }
        // Only userSearch, deviceSearch or id, statuses, fromDate and includeBoundaryLogs narrow
        // the result. toDate and Get's resultsLimit are ignored, though the real service honours
        // both. So boundary logs come only from before fromDate, never from after a toDate.
        String userId = search.has("userSearch") ? search.getAsJsonObject("userSearch").get("id").getAsString() : null;
        String deviceId = search.has("deviceSearch") ? search.getAsJsonObject("deviceSearch").get("id").getAsString()
                : search.has("id") ? search.get("id").getAsString() : null;
        Instant from = search.has("fromDate") ? instant(search.get("fromDate").getAsString()) : null;
        boolean boundary = search.has("includeBoundaryLogs") && search.get("includeBoundaryLogs").getAsBoolean();
        List<String> statuses = new ArrayList<>();
        if (search.has("statuses")) {
            for (JsonElement s : search.getAsJsonArray("statuses")) {
                statuses.add(s.getAsString());
            }
        }

        JsonObject lastBefore = null;
        for (JsonObject e : entities.getOrDefault(typeName, new ArrayList<>())) {
            if (userId != null && !userId.equals(ref(e, "driver"))) {
                continue;
            }
            if (deviceId != null && !deviceId.equals(e.has("device") ? ref(e, "device") : str(e, "id"))) {
                continue;
            }
            if (!statuses.isEmpty() && !statuses.contains(str(e, "status"))) {
                continue;
            }
            if (from != null && e.has("dateTime") && instant(str(e, "dateTime")).isBefore(from)) {
                if (boundary && (lastBefore == null
                        || instant(str(e, "dateTime")).isAfter(instant(str(lastBefore, "dateTime"))))) {
                    lastBefore = e;
                }
                continue;
            }
            result.add(e);
        }
        if (lastBefore != null) {
            result.add(lastBefore);
        }
        if (search.has("id") && result.size() == 0 && "Device".equals(typeName)) {
            throw new RpcError("ArgumentException", "No device " + deviceId);
        }
        return result;
    }

    private static Instant instant(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (RuntimeException e) {
            return OffsetDateTime.parse(text, CLIENT_FORMAT).toInstant();
        }
    }

    private static String ref(JsonObject e, String member) {
        JsonElement r = e.get(member);
        return r == null ? null : r.isJsonObject() ? str(r.getAsJsonObject(), "id") : r.getAsString();
    }

    private static String str(JsonObject o, String member) {
        JsonElement e = o.get(member);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static final class RpcError extends RuntimeException {
        final String type;

        RpcError(String type, String message) {
            super(message);
            this.type = type;
        }

        JsonObject toJson() {
            JsonObject inner = new JsonObject();
            inner.addProperty("name", type);
            inner.addProperty("message", getMessage());
            JsonArray errors = new JsonArray();
            errors.add(inner);
            JsonObject data = new JsonObject();
            data.addProperty("type", type);
            JsonObject error = new JsonObject();
            error.addProperty("name", "JSONRPCError");
            error.addProperty("message", getMessage());
            error.add("errors", errors);
            error.add("data", data);
            return error;
        }
    }
}
