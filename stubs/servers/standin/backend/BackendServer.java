// Stand-in for the app's own backend (processor/net TransFloApi, LoadsApi, SpeechCloudImpl and the customer integration calls): registrations, fleets, loads, notifications, messages, batches, drive-safety sessions and speech, kept in memory; every call but registration, the fleet lookup and field validation before it (Basic email:) and a confirmation mail's link needs the Basic email:token the registration issued.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves an HTTP API on a loopback port picked by the system and keeps all data in the maps and
 * lists below. Each request goes through handle, which reads the path, body and Basic credential,
 * then, under the object lock, picks register, confirm or route after checking the token; route
 * dispatches on method and first path segment to one helper per area. The public seeding and
 * read-back methods take the same lock, so a test can set up fleets, loads and messages before the
 * app calls and inspect what it left afterwards. Replies are built as Reply values and written by
 * send after the lock is released.
 */
public class BackendServer {
    /**
     * Mean Earth radius in statute miles, the scale of the haversine distance that stationsNear
     * compares with the radius taken from the path.
     */
    private static final double EARTH_RADIUS_MILES = 3958.8;

    private final HttpServer server;
    private final Gson gson = new Gson();

    /** email -> token issued by the last registration. */
    private final Map<String, String> tokens = new HashMap<>();
    /** email -> last registration body. */
    private final Map<String, JsonElement> registrations = new HashMap<>();
    /** Whether a registered email must be confirmed (its mail's link followed) before the fleet configs are served. */
    private boolean confirmationRequired;
    /** While set, a message sent to a fleet is refused as a server that can't take it (503). */
    private boolean messagesRefused;
    /**
     * Filled by a followed link (confirm) or by confirmEmail; while confirmation is required, POST
     * system/config checks it.
     */
    private final Set<String> confirmedEmails = new HashSet<>();
    /** email -> confirmation mails sent. */
    private final Map<String, Integer> confirmationMails = new HashMap<>();
    /** code of a confirmation mail's link -> its email; email -> the code of its last mail. */
    private final Map<String, String> confirmationCodes = new HashMap<>();
    /**
     * email -> code of its newest mail only, which is what confirmationLink gives; older codes
     * stay usable in confirmationCodes until followed.
     */
    private final Map<String, String> lastConfirmationCode = new HashMap<>();
    /** recipient id -> fleet document (recipient info, "config", "eldSettings", "validation", "registrationForm", "indexValues", "speech"). */
    private final Map<String, JsonObject> fleets = new LinkedHashMap<>();
    /**
     * Behaviour entries ({id, value}) sent, in insertion order, with every config reply.
     */
    private final List<JsonObject> behaviors = new ArrayList<>();
    /** recipient id -> loads (each with "id", "loadNumber", "status", "shortModel", "stops"). */
    private final Map<String, List<JsonObject>> loads = new LinkedHashMap<>();
    /** email -> notifications (each with "id", "read", optional "command"). */
    private final Map<String, List<JsonObject>> notifications = new HashMap<>();
    /** recipient id -> messages (each with "id", "read", "outgoing"). */
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    /**
     * migration id -> migration document; PUT migration/{id}/{x}/{status} overwrites its "status"
     * in place.
     */
    private final Map<String, JsonObject> migrations = new HashMap<>();
    /**
     * recipient id -> on-demand batches, listed by GET ondemand/{recipient}/{x} and searched by
     * POST ondemand on "confirmationNumber".
     */
    private final Map<String, List<JsonObject>> onDemandBatches = new HashMap<>();
    /**
     * Fuel stations shared by all fleets, filtered by distance and feature in stationsNear.
     */
    private final List<JsonObject> stations = new ArrayList<>();
    /**
     * fleet id -> vehicles, searched by a name fragment or listed whole through the pridatra
     * routes.
     */
    private final Map<String, List<JsonObject>> vehicles = new HashMap<>();
    /**
     * fleet id -> the last driver document saved for it; a later PUT for the same fleet replaces
     * it.
     */
    private final Map<String, JsonObject> drivers = new HashMap<>();
    /**
     * session token -> driver id of each drive-safety session started and not yet stopped.
     */
    private final Map<String, String> driveSessions = new HashMap<>();
    /**
     * email -> push tokens; a set, so posting the same token twice keeps a single entry.
     */
    private final Map<String, Set<String>> pushTokens = new HashMap<>();
    /**
     * Posted bodies kept in arrival order: the breadcrumbs' count is echoed as "received", events
     * is counted by eventCount, and the size of searches numbers the search notifications.
     */
    private final List<JsonElement> breadcrumbs = new ArrayList<>();
    private final List<JsonElement> events = new ArrayList<>();
    private final List<JsonElement> searches = new ArrayList<>();
    /**
     * Seeded geofence data: locations are matched to the event ids asked in POST location, and
     * events go out with every config reply.
     */
    private final List<JsonObject> geofenceLocations = new ArrayList<>();
    private final List<JsonObject> geofenceEvents = new ArrayList<>();
    /**
     * Raw bytes of each uploaded batch part; the list size after adding gives the confirmation
     * number.
     */
    private final List<byte[]> batches = new ArrayList<>();
    /**
     * Shared counter for notification, message and upload-notification ids; it starts at 1000 and
     * only grows, which messagesSince and notificationsSince rely on to tell new items from old.
     */
    private long nextId = 1000;

    public BackendServer() throws IOException {
        // Port 0 lets the system choose a free port and the loopback address keeps the server
        // local; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path goes to handle, which does its own routing.
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address to enter as the manual server. */
    public String url() {
        // The port is read back from the bound address because it was only chosen at bind time.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- seeding (what an operator would have set up on the real backend) ----

    /** A fleet; the document needs "recipientId". Its "config" object is what system/config returns for it. */
    public synchronized void putFleet(JsonObject fleet) {
        // Keyed by the document's "recipientId"; putting the same id again replaces the fleet but
        // keeps its first position in the LinkedHashMap, which is the order config replies list
        // fleets in.
        fleets.put(fleet.get("recipientId").getAsString(), fleet);
    }

    public synchronized void addBehavior(String id, String value) {
        JsonObject behavior = new JsonObject();
        behavior.addProperty("id", id);
        behavior.addProperty("value", value);
        behaviors.add(behavior);
    }

    /** A load of a fleet; the document needs a numeric "id". */
    public synchronized void addLoad(String recipientId, JsonObject load) {
        // The fleet's list is made on first use; loadById and loadSearch scan the lists of every
        // fleet.
        loads.computeIfAbsent(recipientId, k -> new ArrayList<>()).add(load);
    }

    public synchronized void addNotification(String email, JsonObject notification) {
        // The id comes from the shared counter and "read" is reset to false, overwriting any such
        // property of the given document, which is stored itself, not a copy.
        notification.addProperty("id", nextId++);
        notification.addProperty("read", false);
        notifications.computeIfAbsent(email, k -> new ArrayList<>()).add(notification);
    }

    public synchronized void addMessage(String recipientId, JsonObject message) {
        // Seeded messages are incoming (outgoing false) and unread; the given document is changed
        // and stored as it is.
        message.addProperty("id", nextId++);
        message.addProperty("read", false);
        message.addProperty("outgoing", false);
        messages.computeIfAbsent(recipientId, k -> new ArrayList<>()).add(message);
    }

    public synchronized void putMigration(String migrationId, JsonObject migration) {
        migrations.put(migrationId, migration);
    }

    public synchronized void addOnDemandBatch(String recipientId, JsonObject batch) {
        onDemandBatches.computeIfAbsent(recipientId, k -> new ArrayList<>()).add(batch);
    }

    /** A fuel station; needs "lat", "lng" and a "features" array. */
    public synchronized void addStation(JsonObject station) {
        stations.add(station);
    }

    /** A vehicle of a fleet; needs "vehicleName". */
    public synchronized void addVehicle(String fleetId, JsonObject vehicle) {
        vehicles.computeIfAbsent(fleetId, k -> new ArrayList<>()).add(vehicle);
    }

    /** The drive-safety sessions started and not stopped (token -> driver id). */
    public synchronized Map<String, String> driveSessions() {
        // A copy, so the caller's map doesn't change with later start or stop calls.
        return new HashMap<>(driveSessions);
    }

    /** The driver information a fleet's driver saved (PUT pridatra/driver). */
    public synchronized JsonObject driver(String fleetId) {
        // Null when no driver was saved for the fleet.
        return drivers.get(fleetId);
    }

    /** A company location of a geofence event ("eventId", "latitude", "longitude", "radius"), returned for its event. */
    public synchronized void addGeofenceLocation(JsonObject location) {
        geofenceLocations.add(location);
    }

    /** Registered emails must be confirmed before the fleet configs are served. */
    public synchronized void requireEmailConfirmation() {
        confirmationRequired = true;
    }

    /** The driver followed the link of the confirmation mail. */
    public synchronized void refuseMessages(boolean refused) {
        messagesRefused = refused;
    }

    public synchronized void confirmEmail(String email) {
        // Marks the email as if its link had been followed; codes still pending for it stay
        // usable.
        confirmedEmails.add(email);
    }

    /** A geofence event of the configuration ("id", notification title and text), sent with every config. */
    public synchronized void addGeofenceEvent(JsonObject event) {
        geofenceEvents.add(event);
    }

    // ---- what the program left here ----

    public synchronized int confirmationMails(String email) {
        // Counts each registration that found the email unconfirmed while confirmation was
        // required; zero when there was none.
        return confirmationMails.getOrDefault(email, 0);
    }

    /** The link of the last confirmation mail sent to the email (null if none): opening it confirms the email. */
    public synchronized String confirmationLink(String email) {
        String code = lastConfirmationCode.get(email);
        // Reading the link does not use the code up; only following it through confirm removes it.
        return code == null ? null : url() + "/confirmation/" + code;
    }

    public synchronized JsonElement registration(String email) {
        // The latest registration body, or null; a registration that moved the account is filed
        // under the new email.
        return registrations.get(email);
    }

    public synchronized List<JsonObject> messages(String recipientId) {
        // A new list holding the live message objects, so their read flags follow later requests.
        return new ArrayList<>(messages.getOrDefault(recipientId, new ArrayList<>()));
    }

    public synchronized int batchCount() {
        return batches.size();
    }

    /** The messages of a fleet's room that are unread: incoming ones not yet read and, with outgoing, all sent by the driver. */
    public synchronized int messageCount(String recipientId, boolean outgoing) {
        int count = 0;
        for (JsonObject m : messages.getOrDefault(recipientId, new ArrayList<>())) {
            // Outgoing messages count whether read or not, incoming ones only while unread;
            // example: one unread incoming, one read incoming and two outgoing give 1 for outgoing
            // false and 2 for outgoing true.
            count += m.get("outgoing").getAsBoolean() == outgoing && (outgoing || !m.get("read").getAsBoolean()) ? 1 : 0;
        }
        return count;
    }

    public synchronized int notificationCount(String email) {
        // mine creates an empty list for an unknown email, so this gives 0 rather than failing.
        return mine(email).size();
    }

    public synchronized int unreadNotifications(String email) {
        int unread = 0;
        for (JsonObject x : mine(email)) {
            unread += x.get("read").getAsBoolean() ? 0 : 1;
        }
        return unread;
    }

    public synchronized int eventCount() {
        return events.size();
    }

    public synchronized Set<String> pushTokens(String email) {
        return new HashSet<>(pushTokens.getOrDefault(email, new HashSet<>()));
    }

    // ---- requests ----

    private void handle(HttpExchange exchange) throws IOException {
        // Any RuntimeException in reading or routing, such as malformed JSON, a missing field, a
        // non-number id or a bad Base64 credential, becomes a 400 naming the exception class.
        try {
            String method = exchange.getRequestMethod();
            // Decoded non-empty segments, so "/recipients//R1/" and "recipients/R1" both give
            // [recipients, R1].
            List<String> path = segments(exchange.getRequestURI().getRawPath());
            // The body is read before the lock is taken; all state is touched only inside the
            // synchronized block below.
            byte[] raw = exchange.getRequestBody().readAllBytes();
            // Null without a Basic header or without a colon in the decoded text; otherwise
            // [email, token], where the token may be empty.
            String[] credential = credential(exchange);

            Reply reply;
            // The same monitor as the seeding and read-back methods, so each request reads and
            // changes the maps as one step.
            synchronized (this) {
                // Registration needs only the email half of the credential; register decides
                // whether the token half is kept.
                if (path.equals(Arrays.asList("registration")) && "PUT".equals(method)) {
                    reply = register(credential, raw);
                } else if ("GET".equals(method) && path.size() == 2 && "confirmation".equals(path.get(0))) {
                    // the link of a confirmation mail, opened in the driver's browser
                    reply = confirm(path.get(1));
                } else if (beforeRegistration(method, path) && credential != null && !credential[0].isEmpty() && credential[1].isEmpty()) {
                    // the fleet lookup and the field validation of a driver not yet registered: the email alone
                    reply = route(method, path, exchange, raw, credential[0]);
                } else if (credential == null || !credential[1].equals(tokens.get(credential[0]))) {
                    // An email never registered has no token, so equals(null) is false and the
                    // request gets 401.
                    reply = error(401, "Not authorized");
                } else {
                    reply = route(method, path, exchange, raw, credential[0]);
                }
            }
            // Written after the lock is released; status and body were fixed inside it.
            send(exchange, reply.status, reply.body);
        } catch (RuntimeException e) {
            // Example: GET notifications/abc/1 fails in Long.parseLong and answers "Bad request:
            // NumberFormatException".
            send(exchange, 400, "{\"message\":\"Bad request: " + e.getClass().getSimpleName() + "\"}");
        }
    }

    private Reply register(String[] credential, byte[] raw) {
        // The token half may be empty, as on a first registration, but the email may not.
        if (credential == null || credential[0].isEmpty()) {
            return error(401, "Not authorized");
        }
        String email = credential[0];
        JsonElement body = parse(raw);
        // A missing or non-object body still answers 200, with an "error" field, and nothing is
        // stored or issued.
        if (body == null || !body.isJsonObject()) {
            return ok("{\"error\":\"Registration details are missing\"}");
        }
        // Only a "user" object with an "email" moves the account; the old email's token and
        // registration are left as they were.
        JsonElement user = body.getAsJsonObject().get("user");
        if (user != null && user.isJsonObject() && user.getAsJsonObject().has("email")) {
            // a changed address: the account moves to the email the details give
            email = user.getAsJsonObject().get("email").getAsString();
        }
        // The caller's token is kept when it matches the one held for the (possibly new) email;
        // otherwise a fresh random UUID replaces it, so registering with a stale or empty token
        // ends the earlier token for that email.
        String token = tokens.get(email);
        if (token == null || !token.equals(credential[1])) {
            token = UUID.randomUUID().toString();
            tokens.put(email, token);
        }
        // The whole body is stored, replacing the earlier registration of the email.
        registrations.put(email, body);
        // Each registration of an unconfirmed email counts one more mail and mints a new code;
        // earlier codes keep working until followed.
        boolean unconfirmed = confirmationRequired && !confirmedEmails.contains(email);
        if (unconfirmed) {
            confirmationMails.merge(email, 1, Integer::sum);
            String code = UUID.randomUUID().toString();
            confirmationCodes.put(code, email);
            lastConfirmationCode.put(email, code);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("authorizationToken", token);
        // Tells the app whether POST system/config will answer 401 until the link is followed.
        answer.addProperty("emailConfirmationRequired", unconfirmed);
        return ok(answer);
    }

    private static boolean beforeRegistration(String method, List<String> p) {
        // && binds tighter than ||, so exactly two shapes pass: GET recipients/{id} and POST
        // recipients/validation/{id}; only these may be called with an email and an empty token.
        return "GET".equals(method) && p.size() == 2 && "recipients".equals(p.get(0))
                || "POST".equals(method) && p.size() == 3 && "recipients".equals(p.get(0)) && "validation".equals(p.get(1));
    }

    /** Confirms the email whose mail carried the code; each mail's link works once. */
    private Reply confirm(String code) {
        // Remove-and-return: a second visit to the same link finds nothing and gets 404, while
        // other codes minted for the email stay valid.
        String email = confirmationCodes.remove(code);
        if (email == null) {
            return error(404, "This confirmation link is unknown or was already used");
        }
        confirmedEmails.add(email);
        return ok("{\"message\":\"" + email + " is confirmed\"}");
    }

    private Reply route(String method, List<String> p, HttpExchange exchange, byte[] raw, String email) {
        // An empty path gives "", which matches no case, and the default then answers notFound
        // since n is 0.
        String first = p.isEmpty() ? "" : p.get(0);
        int n = p.size();
        // The key is method plus first segment, e.g. "GET recipients"; the size checks inside each
        // case pick the exact path shape.
        switch (method + " " + first) {
            case "GET recipients":
                // The fleet is returned without its server-only parts (see recipientInfo).
                return n == 2 && fleets.containsKey(p.get(1)) ? ok(recipientInfo(fleets.get(p.get(1))))
                        : error(404, "Unknown recipient");
            case "POST recipients":
                return n == 3 && "validation".equals(p.get(1)) ? validate(p.get(2), parse(raw)) : notFound();
            case "POST system":
                // While confirmation is required this is the only route held back for an
                // unconfirmed email; all other routes still answer.
                if (confirmationRequired && !confirmedEmails.contains(email)) {
                    return error(401, "Email not confirmed");
                }
                return n == 2 && "config".equals(p.get(1)) ? config(parse(raw)) : notFound();
            case "GET config":
                // Path config/{x}/{y}/{recipient}: only the fourth segment is read, and a fleet
                // without "eldSettings" gives an empty object.
                if (n == 4 && fleets.containsKey(p.get(3))) {
                    JsonElement eld = fleets.get(p.get(3)).get("eldSettings");
                    return ok(eld == null ? new JsonObject() : eld);
                }
                return error(404, "Unknown recipient");
            case "GET migration":
                return n == 2 && migrations.containsKey(p.get(1)) ? ok(migrations.get(p.get(1)))
                        : error(404, "Unknown migration");
            case "PUT migration":
                // Path migration/{id}/{x}/{status}: the stored status is the raw fourth segment.
                if (n == 4 && migrations.containsKey(p.get(1))) {
                    migrations.get(p.get(1)).addProperty("status", p.get(3));
                    JsonObject status = new JsonObject();
                    status.addProperty("status", p.get(3));
                    return ok(status);
                }
                return error(404, "Unknown migration");
            case "GET ondemand":
                // Path ondemand/{recipient}/{x}: the second segment picks the recipient and the
                // third is not read.
                if (n == 3) {
                    JsonObject wrapper = new JsonObject();
                    wrapper.add("batchList", array(onDemandBatches.getOrDefault(p.get(1), new ArrayList<>())));
                    return ok(wrapper);
                }
                return notFound();
            case "POST ondemand":
                return onDemandSearch(parse(raw));
            case "PUT batches":
                return upload(exchange, raw);
            case "GET report":
                return n >= 2 ? report(p, email) : notFound();
            case "GET notifications":
                // Path notifications/{from}/{to}: the id range the phone already holds; a
                // non-number segment throws and becomes a 400.
                return n == 3 ? ok(notificationsSince(mine(email), Long.parseLong(p.get(1)), Long.parseLong(p.get(2)))) : notFound();
            case "DELETE notifications":
                // Clears every notification of the email, commands included.
                mine(email).clear();
                return ok("{}");
            case "DELETE notification":
                // Path notification/{x}/{id}: removes by id compared as text; 404 when no entry
                // matched.
                return n == 3 && mine(email).removeIf(x -> p.get(2).equals(x.get("id").getAsString()))
                        ? ok("{}") : error(404, "Unknown notification");
            case "PUT notification":
                for (JsonObject x : mine(email)) {
                    // With three segments every notification of the email is marked read; with
                    // four or more only the one whose id equals the fourth segment; with fewer
                    // than three, p.get(3) throws and handle answers 400.
                    if (n == 3 || p.get(3).equals(x.get("id").getAsString())) {
                        x.addProperty("read", true);
                    }
                }
                return ok("{}");
            case "POST pushes":
                // The body must be an object with a "token" string; anything else throws and
                // becomes a 400.
                pushTokens.computeIfAbsent(email, k -> new HashSet<>())
                        .add(parse(raw).getAsJsonObject().get("token").getAsString());
                return ok("{}");
            case "DELETE pushes":
                // Path pushes/{token}: 404 when the email never had that token.
                return n == 2 && pushTokens.getOrDefault(email, new HashSet<>()).remove(p.get(1))
                        ? ok("{}") : error(404, "Unknown token");
            case "POST index":
                return indexValidation(parse(raw));
            case "POST breadcrumbs":
                breadcrumbs.add(parse(raw));
                // The count covers breadcrumb bodies from every caller since the server started.
                return ok("{\"received\":" + breadcrumbs.size() + "}");
            case "POST location":
                return locationEvents(parse(raw));
            case "POST events":
                events.add(parse(raw));
                return ok("{}");
            case "PUT pridatra":
            case "GET pridatra":
            case "POST pridatra":
                // Three methods share one handler, which routes on the path after "pridatra".
                return pridatra(method, p, parse(raw));
            case "GET loadCollection":
                // Path loadCollection/{recipient}: each load's "shortModel", or the whole load
                // when it has none.
                return n == 2 ? ok(shortList(p.get(1))) : notFound();
            case "GET loads":
                return n == 2 ? loadById(p.get(1)) : notFound();
            case "POST load":
                return loadSearch(parse(raw));
            case "POST stations":
                // Path stations/{radius}/{x}/{feature}: radius in miles from the second segment,
                // feature from the fourth, third not read; the body gives "lat" and "lng".
                if (n != 4) {
                    return notFound();
                }
                JsonObject found = new JsonObject();
                found.add("truckStops", array(stationsNear(parse(raw).getAsJsonObject(), Double.parseDouble(p.get(1)), p.get(3))));
                return ok(found);
            case "GET weather_stops":
                return weatherStops();
            case "GET speech":
                return n == 2 ? speech(exchange, p.get(1)) : notFound();
            case "POST integration":
                return n == 2 || n == 3 ? integration(p.get(1), parse(raw)) : notFound();
            default:
                // Any other first segment that names a known fleet, followed by "messages", is
                // that fleet's message room; anything else is 404 "No such endpoint".
                return n >= 2 && fleets.containsKey(first) && "messages".equals(p.get(1))
                        ? messages(method, p, parse(raw)) : notFound();
        }
    }

    /** A search is recorded and answered with the notification that tells of it: the batches whose confirmation number holds the text. */
    private Reply onDemandSearch(JsonElement body) {
        // Recorded before the body is read further, so a search that then throws (for example on
        // an empty body) is still counted.
        searches.add(body);
        JsonObject search = body.getAsJsonObject();
        // A missing searchText is the empty string, which every confirmation number contains, so
        // every batch of the recipient is listed.
        String text = search.has("searchText") ? search.get("searchText").getAsString() : "";
        StringBuilder found = new StringBuilder();
        // Without "recipientId" the lookup uses an empty key and finds batches only if some were
        // seeded under that key.
        for (JsonObject batch : onDemandBatches.getOrDefault(search.has("recipientId") ? search.get("recipientId").getAsString() : "", new ArrayList<>())) {
            if (batch.has("confirmationNumber") && batch.get("confirmationNumber").getAsString().contains(text)) {
                found.append("<li>").append(batch.get("confirmationNumber").getAsString()).append("</li>");
            }
        }
        JsonObject notification = new JsonObject();
        // Numbered over the server's lifetime, e.g. the third search gives "search-3".
        notification.addProperty("notificationId", "search-" + searches.size());
        notification.addProperty("title", "Search: " + text);
        notification.addProperty("objectType", "TransfloOnDemand");
        notification.addProperty("messageHtml", found.length() == 0 ? "<p>No batches found</p>" : "<ul>" + found + "</ul>");
        JsonObject wrapper = new JsonObject();
        wrapper.add("notification", notification);
        return ok(wrapper);
    }

    private JsonObject recipientInfo(JsonObject fleet) {
        // Copied so removing the server-only keys leaves the stored fleet whole.
        JsonObject info = fleet.deepCopy();
        info.remove("config");
        info.remove("validation");
        info.remove("registrationForm");
        info.remove("eldSettings");
        info.remove("indexValues");
        info.remove("speech");
        return info;
    }

    /** Valid when every value the fleet expects ("validation": {field: value}) appears among the submitted values; else an "error" says so. */
    private Reply validate(String recipientId, JsonElement body) {
        JsonObject fleet = fleets.get(recipientId);
        if (fleet == null) {
            return error(404, "Unknown recipient");
        }
        // Every primitive anywhere in the body counts, whatever field holds it; example:
        // validation {"pin":"42"} passes for {"a":{"b":["42"]}} as well as for {"pin":"42"}.
        Set<String> submitted = new HashSet<>();
        collectValues(body, submitted);
        boolean valid = true;
        // A fleet without "validation" accepts any body, even an empty one.
        if (fleet.has("validation")) {
            for (Map.Entry<String, JsonElement> expected : fleet.getAsJsonObject("validation").entrySet()) {
                valid &= submitted.contains(expected.getValue().getAsString());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", valid);
        answer.addProperty("recipientId", recipientId);
        if (!valid) {
            answer.addProperty("error", "The driver's details are not valid for " + recipientId);
        } else if (fleet.has("registrationForm")) {
            // The fleet's own registration web form ([{name: formurl|formtitle|formheadername|formheadervalue, value}]).
            answer.add("data", fleet.get("registrationForm"));
        }
        return ok(answer);
    }

    /** The configs of the requested fleets (any string in the body naming a known fleet) and the behaviours. */
    private Reply config(JsonElement body) {
        // Collected like in validate, so the ids may sit under any field or in any nested array.
        Set<String> requested = new HashSet<>();
        collectValues(body, requested);
        JsonArray recipients = new JsonArray();
        // Fleets come out in seeding order, not request order, and a requested id with no fleet is
        // left out without error.
        for (JsonObject fleet : fleets.values()) {
            String id = fleet.get("recipientId").getAsString();
            if (requested.contains(id)) {
                // Copied so adding "recipientId" doesn't change the stored config.
                JsonObject config = fleet.has("config") ? fleet.getAsJsonObject("config").deepCopy() : new JsonObject();
                config.addProperty("recipientId", id);
                recipients.add(config);
            }
        }
        JsonObject config = new JsonObject();
        config.add("recipients", recipients);
        // Behaviours and geofence events go to every caller, whatever fleets were asked.
        config.add("behavior", array(behaviors));
        config.add("geoFenceEvents", array(geofenceEvents));
        JsonObject wrapper = new JsonObject();
        wrapper.add("config", config);
        return ok(wrapper);
    }

    private Reply report(List<String> p, String email) {
        JsonObject answer = new JsonObject();
        // report/notifications, report/messages or report/loads/{recipient}; anything else is 404.
        switch (p.get(1)) {
            case "notifications": {
                int unread = 0;
                JsonArray commands = new JsonArray();
                for (JsonObject x : mine(email)) {
                    if (!x.get("read").getAsBoolean()) {
                        if (x.has("command")) {
                            // a command is new once: the report delivers it
                            commands.add(x.deepCopy());
                            // Set on the stored object after copying, so the delivered command
                            // still shows read false.
                            x.addProperty("read", true);
                        } else {
                            // Plain notifications are only counted here; they stay unread until a
                            // PUT notification marks them.
                            unread++;
                        }
                    }
                }
                answer.addProperty("newNotifications", unread);
                answer.addProperty("newCommands", commands.size());
                answer.add("commands", commands);
                return ok(answer);
            }
            case "messages": {
                JsonArray rooms = new JsonArray();
                // Every room on the server is reported, including rooms of other fleets and empty
                // rooms that a message GET or PUT created.
                for (Map.Entry<String, List<JsonObject>> room : messages.entrySet()) {
                    int unread = 0;
                    for (JsonObject m : room.getValue()) {
                        if (!m.get("read").getAsBoolean() && !m.get("outgoing").getAsBoolean()) {
                            unread++;
                        }
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("recipientId", room.getKey());
                    r.addProperty("numberOfNewMessages", unread);
                    rooms.add(r);
                }
                return ok(rooms);
            }
            case "loads": {
                if (p.size() != 3) {
                    return notFound();
                }
                Map<String, Integer> byStatus = new LinkedHashMap<>();
                // An unknown recipient gives total 0 and every counter 0.
                List<JsonObject> fleetLoads = loads.getOrDefault(p.get(2), new ArrayList<>());
                for (JsonObject load : fleetLoads) {
                    String status = load.has("status") ? load.get("status").getAsString() : "unknown";
                    byStatus.merge(status, 1, Integer::sum);
                }
                answer.addProperty("total", fleetLoads.size());
                answer.add("byStatus", gson.toJsonTree(byStatus));
                // the home counters: loads per state ("Available", "Accepted", "In Transit", "Delivered", "Declined")
                for (String state : new String[]{"available", "accepted", "inTransit", "delivered", "declined"}) {
                    int count = 0;
                    for (JsonObject load : fleetLoads) {
                        // Spaces are stripped and case ignored, so "In Transit" counts as
                        // inTransit; a load without "state" counts in no counter.
                        count += load.has("state") && load.get("state").getAsString().replace(" ", "").equalsIgnoreCase(state) ? 1 : 0;
                    }
                    answer.addProperty(state, count);
                }
                // each state's count also under the state's own name (the counters form the app reads)
                byStatus.forEach(answer::addProperty);
                return ok(answer);
            }
            default:
                return notFound();
        }
    }

    private Reply messages(String method, List<String> p, JsonElement body) {
        // The room is created on first touch, even by a request that ends in 404.
        List<JsonObject> room = messages.computeIfAbsent(p.get(0), k -> new ArrayList<>());
        // Path {fleet}/messages/{newest}/{x}: the third segment is the newest id the phone holds,
        // the fourth is not read.
        if ("GET".equals(method) && p.size() == 4) {
            return ok(messagesSince(room, Long.parseLong(p.get(2))));
        }
        // Path {fleet}/messages/{x}: marks every message of the room read, outgoing ones included.
        if ("PUT".equals(method) && p.size() == 3) {
            for (JsonObject m : room) {
                m.addProperty("read", true);
            }
            return ok("{}");
        }
        // Checked before the body, so while refused even a well-formed message gets 503 and
        // nothing is stored.
        if ("POST".equals(method) && p.size() == 2 && messagesRefused) {
            return error(503, "Messages can't be taken now");
        }
        if ("POST".equals(method) && p.size() == 2 && body != null && body.isJsonObject()) {
            // Copied so the caller's body stays as sent; id, read, outgoing and timeStamp set
            // below override any such fields in it, and a read outgoing message never counts as
            // unread.
            JsonObject m = body.getAsJsonObject().deepCopy();
            m.addProperty("id", nextId++);
            m.addProperty("read", true);
            m.addProperty("outgoing", true);
            m.addProperty("timeStamp", System.currentTimeMillis());
            room.add(m);
            return ok(m);
        }
        return notFound();
    }

    /**
     * Valid when some submitted value is one of the fleets' "indexValues"; each submitted field
     * ("fields": [{name, value}]) is judged on its own, and a passed check names the fleet's
     * "requiredDocTypes".
     */
    private Reply indexValidation(JsonElement body) {
        // Index values and required doc types are pooled from all fleets, not taken from one fleet
        // of the request.
        Set<String> known = new HashSet<>();
        JsonArray docTypes = new JsonArray();
        for (JsonObject fleet : fleets.values()) {
            if (fleet.has("indexValues")) {
                for (JsonElement v : fleet.getAsJsonArray("indexValues")) {
                    known.add(v.getAsString());
                }
            }
            if (fleet.has("requiredDocTypes")) {
                // Appended fleet by fleet, so a type two fleets both require appears twice.
                docTypes.addAll(fleet.getAsJsonArray("requiredDocTypes"));
            }
        }
        Set<String> submitted = new HashSet<>();
        collectValues(body, submitted);
        boolean valid = false;
        // One known value anywhere in the body passes the whole check; example: fields [{a, K},
        // {b, X}] with only K known gives valid true, with a valid and b "Unknown value".
        for (String v : submitted) {
            valid |= known.contains(v);
        }
        JsonArray results = new JsonArray();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("fields")) {
            for (JsonElement f : body.getAsJsonObject().getAsJsonArray("fields")) {
                JsonObject field = f.getAsJsonObject();
                boolean ok = field.has("value") && known.contains(field.get("value").getAsString());
                JsonObject result = new JsonObject();
                result.addProperty("fieldName", field.has("name") ? field.get("name").getAsString() : "");
                result.addProperty("valid", ok);
                result.addProperty("reason", ok ? "" : "Unknown value");
                results.add(result);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", valid);
        answer.addProperty("validationPassed", valid);
        answer.addProperty("systemFailed", false);
        answer.add("indexValidation", results);
        // A failed check answers an empty doc-type array.
        answer.add("docTypes", valid ? docTypes : new JsonArray());
        return ok(answer);
    }

    /** The company locations of the asked geofence events ("eventIds"). */
    private Reply locationEvents(JsonElement body) {
        Set<String> asked = new HashSet<>();
        // "eventIds" may be one value or a nested array; a body without it gives an empty list,
        // and an empty body throws and becomes a 400.
        collectValues(body.getAsJsonObject().get("eventIds"), asked);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject location : geofenceLocations) {
            if (asked.contains(location.get("eventId").getAsString())) {
                found.add(location);
            }
        }
        return ok(array(found));
    }

    private Reply pridatra(String method, List<String> p, JsonElement body) {
        // The key is the method plus the path after "pridatra"; example: PUT pridatra/driver gives
        // "PUT driver".
        String what = method + " " + String.join("/", p.subList(1, p.size()));
        if (what.equals("PUT driver")) {
            JsonObject driver = body.getAsJsonObject();
            drivers.put(driver.get("fleetId").getAsString(), driver);
            return ok(driver);
        }
        // Path pridatra/vehicles/search/{fleet}/{text}: vehicles whose name contains the text,
        // case sensitive.
        if (what.startsWith("GET vehicles/search/") && p.size() == 5) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : vehicles.getOrDefault(p.get(3), new ArrayList<>())) {
                if (v.get("vehicleName").getAsString().contains(p.get(4))) {
                    found.add(v);
                }
            }
            return ok(array(found));
        }
        if (what.equals("POST vehicles/search")) {
            return ok(array(vehicles.getOrDefault(body.getAsJsonObject().get("fleetId").getAsString(), new ArrayList<>())));
        }
        if (what.equals("POST start")) {
            JsonObject request = body.getAsJsonObject();
            // A random UUID is the session token; the token id is "t-" followed by its first eight
            // characters.
            String token = UUID.randomUUID().toString();
            driveSessions.put(token, request.get("driverId").getAsString());
            JsonObject credentials = new JsonObject();
            credentials.addProperty("token", token);
            credentials.addProperty("tokenId", "t-" + token.substring(0, 8));
            credentials.addProperty("fleetId", request.get("fleetId").getAsString());
            credentials.addProperty("powerUnitNumber", request.get("powerUnitNumber").getAsString());
            credentials.addProperty("driverExternalId", request.get("driverId").getAsString());
            credentials.addProperty("vehicleExternalId", request.get("powerUnitNumber").getAsString());
            return ok(credentials);
        }
        if (what.equals("POST stop")) {
            // 404 when the token was never issued or was already stopped.
            return driveSessions.remove(body.getAsJsonObject().get("token").getAsString()) != null
                    ? ok("{}") : error(404, "No session");
        }
        return notFound();
    }

    private JsonArray shortList(String recipientId) {
        JsonArray list = new JsonArray();
        for (JsonObject load : loads.getOrDefault(recipientId, new ArrayList<>())) {
            list.add(load.has("shortModel") ? load.get("shortModel") : load);
        }
        return list;
    }

    private Reply loadById(String id) {
        for (List<JsonObject> fleetLoads : loads.values()) {
            for (JsonObject load : fleetLoads) {
                // The first load, in fleet seeding order, whose id matches as text.
                if (id.equals(load.get("id").getAsString())) {
                    return ok(load);
                }
            }
        }
        return error(404, "Unknown load");
    }

    private Reply loadSearch(JsonElement body) {
        String number = body.getAsJsonObject().get("loadNumber").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (List<JsonObject> fleetLoads : loads.values()) {
            for (JsonObject load : fleetLoads) {
                // Case-insensitive match over every fleet's loads, and every match is returned.
                if (load.has("loadNumber") && number.equalsIgnoreCase(load.get("loadNumber").getAsString())) {
                    found.add(load);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("deliveries", array(found));
        return ok(answer);
    }

    private List<JsonObject> stationsNear(JsonObject at, double radiusMiles, String feature) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject station : stations) {
            // The feature "none" accepts every station; otherwise some entry of "features" must
            // equal it ignoring case.
            boolean hasFeature = "none".equalsIgnoreCase(feature);
            for (JsonElement f : station.getAsJsonArray("features")) {
                hasFeature |= f.getAsString().equalsIgnoreCase(feature);
            }
            // Example: stations one degree of latitude apart are about 69.1 miles apart, so they
            // fall outside a 50-mile radius.
            if (hasFeature && miles(at, station) <= radiusMiles) {
                near.add(station);
            }
        }
        return near;
    }

    private Reply weatherStops() {
        JsonArray stops = new JsonArray();
        for (List<JsonObject> fleetLoads : loads.values()) {
            for (JsonObject load : fleetLoads) {
                if (load.has("stops")) {
                    // The stops of every load of every fleet, in seeding order.
                    stops.addAll(load.getAsJsonArray("stops"));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("stops", stops);
        return ok(answer);
    }

    /** The fleet's answer for the command ("speech": {command: text}), with {loads} filled in. */
    private Reply speech(HttpExchange exchange, String command) {
        // The fleet comes from a request header, not the path; without the header the reply is
        // 404.
        String fleetId = exchange.getRequestHeaders().getFirst("X-TransfloMobile-Current-Fleet-Id");
        JsonObject fleet = fleetId == null ? null : fleets.get(fleetId);
        if (fleet == null) {
            return error(404, "Unknown fleet");
        }
        JsonObject answers = fleet.has("speech") ? fleet.getAsJsonObject("speech") : new JsonObject();
        // Commands are looked up in lower case, so answer keys must be seeded in lower case.
        String key = command.toLowerCase();
        if (!answers.has(key)) {
            return error(404, "Unknown command");
        }
        // {loads} becomes the fleet's load count; {user} becomes the username header, or the text
        // "null" when it is absent, since String.valueOf of a null object gives "null".
        String text = answers.get(key).getAsString()
                .replace("{loads}", String.valueOf(loads.getOrDefault(fleetId, new ArrayList<>()).size()))
                .replace("{user}", String.valueOf(exchange.getRequestHeaders().getFirst("X-TransfloMobile-Geotab-Username")));
        // the answers to speak, one after the other
        JsonArray answer = new JsonArray();
        answer.add(text);
        return ok(answer);
    }

    /** GeoJSON of the stations near the request (fuelnetwork) or of the stops of the named load (poi). */
    private Reply integration(String kind, JsonElement body) {
        JsonArray features = new JsonArray();
        JsonObject request = body.getAsJsonObject();
        if ("fuelnetwork".equals(kind)) {
            JsonObject at = new JsonObject();
            at.add("lat", request.get("latitude"));
            at.add("lng", request.get("longitude"));
            // Only stations with the "fuel" feature within the request's radius in miles.
            for (JsonObject station : stationsNear(at, request.get("radius").getAsDouble(), "fuel")) {
                JsonObject feature = point(station);
                // The feature id tells a station with "fuelPrice" from one without.
                feature.addProperty("id", station.has("fuelPrice") ? "FuelStopWithPrice" : "FuelStop");
                features.add(feature);
            }
        } else if ("poi".equals(kind)) {
            String number = request.get("loadNumber").getAsString();
            for (List<JsonObject> fleetLoads : loads.values()) {
                for (JsonObject load : fleetLoads) {
                    // Exact, case-sensitive load number here, unlike loadSearch.
                    if (load.has("stops") && load.has("loadNumber") && number.equals(load.get("loadNumber").getAsString())) {
                        for (JsonElement stop : load.getAsJsonArray("stops")) {
                            features.add(point(stop.getAsJsonObject()));
                        }
                    }
                }
            }
        } else {
            return notFound();
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", features);
        return ok(collection);
    }

    private Reply upload(HttpExchange exchange, byte[] raw) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data; boundary=")) {
            return error(400, "A multipart batch is expected");
        }
        // The header's boundary with the two dashes that mark it in the body; example:
        // "multipart/form-data; boundary=XyZ" gives "--XyZ".
        String boundary = "--" + type.substring(type.indexOf('=') + 1);
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets and the part
        // can be cut from raw unchanged.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        // Content starts after the blank line ending the first part's headers; with no blank line
        // indexOf gives -1 and start is 3, caught by the check below.
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        // Content ends at the CRLF before the closing marker, e.g. "\r\n--XyZ--".
        int end = text.lastIndexOf("\r\n" + boundary + "--");
        // Refused when there is no header-ending blank line, no closing marker after it, or no
        // part named "batch" anywhere in the body.
        if (start < 4 || end < start || !text.contains("name=\"batch\"")) {
            return error(400, "The batch part is missing");
        }
        byte[] file = Arrays.copyOfRange(raw, start, end);
        batches.add(file);
        // answered as the app reads it: the notification that tells of the batch, its number the confirmation
        String confirmation = "B" + (1000 + batches.size());
        JsonObject notification = new JsonObject();
        // Takes an id from the shared counter, so the next notification or message id skips it.
        notification.addProperty("notificationId", String.valueOf(nextId++));
        notification.addProperty("title", "Documents received");
        notification.addProperty("objectId", confirmation);
        notification.addProperty("messageHtml", "<p>Confirmation number " + confirmation + " (" + file.length + " bytes)</p>");
        JsonObject wrapper = new JsonObject();
        wrapper.add("notification", notification);
        return ok(wrapper);
    }

    // ---- helpers ----

    private List<JsonObject> mine(String email) {
        // Creates and stores an empty list on first call for an email, so callers can change the
        // returned list in place.
        return notifications.computeIfAbsent(email, k -> new ArrayList<>());
    }

    /** The messages newer than the newest the phone holds (-1 for none) and the read state of all of them. */
    private static JsonObject messagesSince(List<JsonObject> room, long newest) {
        JsonArray fresh = new JsonArray();
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject m : room) {
            // Every id, old or new, is listed as read or unread so the phone can sync the flags of
            // messages it already holds.
            long id = m.get("id").getAsLong();
            (m.get("read").getAsBoolean() ? read : unread).add(String.valueOf(id));
            // Example: ids 1001, 1002 and 1005 with newest 1002 give only 1005 as new; -1 gives
            // them all.
            if (id > newest) {
                fresh.add(m);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("newMessages", fresh);
        answer.add("readMessageIds", read);
        answer.add("unreadMessageIds", unread);
        return answer;
    }

    /** The notifications outside the ids the phone holds (from..to, -1 for none) and the read state of all of them. */
    private static JsonObject notificationsSince(List<JsonObject> items, long from, long to) {
        JsonArray fresh = new JsonArray();
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject x : items) {
            long id = x.get("id").getAsLong();
            (x.get("read").getAsBoolean() ? read : unread).add(String.valueOf(id));
            // Example: with 1003..1007 held, 1001 and 1009 are new and 1005 is not; from -1 gives
            // every notification whatever to is.
            if (from < 0 || id < from || id > to) {
                JsonObject copy = x.deepCopy();
                // Only the copy carries the id as a string under "notificationId"; the stored item
                // keeps just its numeric "id".
                copy.addProperty("notificationId", String.valueOf(id));
                fresh.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("newNotifications", fresh);
        answer.add("readNotificationIds", read);
        answer.add("unreadNotificationIds", unread);
        return answer;
    }

    private static JsonArray page(List<JsonObject> items, String start, String count) {
        int from = Math.min(Integer.parseInt(start), items.size());
        int to = Math.min(from + Integer.parseInt(count), items.size());
        return array(items.subList(from, to));
    }

    private static JsonObject point(JsonObject place) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        JsonArray coordinates = new JsonArray();
        // GeoJSON orders coordinates longitude first, then latitude.
        coordinates.add(place.get("lng").getAsDouble());
        coordinates.add(place.get("lat").getAsDouble());
        geometry.add("coordinates", coordinates);
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.add("geometry", geometry);
        // The whole place becomes the feature's properties; it is the stored object, not a copy.
        feature.add("properties", place);
        return feature;
    }

    private static double miles(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble());
        double lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        // Haversine: h is the squared half-chord between the points, and 2R·asin(√h) gives the
        // great-circle distance.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(h));
    }

    private static void collectValues(JsonElement element, Set<String> into) {
        // Null and JSON null add nothing.
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonPrimitive()) {
            // Numbers and booleans are collected as their text, e.g. 42 as "42" and true as
            // "true".
            into.add(element.getAsString());
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                collectValues(e, into);
            }
        } else {
            // Object keys are ignored; only values are collected.
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                collectValues(e.getValue(), into);
            }
        }
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonElement parse(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        // A blank body gives null rather than a parse error; invalid JSON throws and handle turns
        // it into a 400.
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }

    private static List<String> segments(String rawPath) {
        List<String> list = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) {
                // Decoded per segment, so an encoded slash (%2F) stays inside one segment and a
                // '+' becomes a space.
                list.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            }
        }
        return list;
    }

    private static String[] credential(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        // Splits at the first colon only, so the token may hold colons; "a@b:" gives email a@b and
        // an empty token.
        String[] pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return pair.length == 2 ? pair : null;
    }

    private Reply ok(JsonElement body) {
        return new Reply(200, gson.toJson(body));
    }

    private static Reply ok(String body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, String message) {
        return new Reply(status, "{\"message\":\"" + message + "\"}");
    }

    private static Reply notFound() {
        return error(404, "No such endpoint");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // An empty body would be sent with length -1, which tells HttpServer there is no response
        // body.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // Closing the body stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Status and JSON text fixed under the lock and written by send after it.
     */
    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }
}
