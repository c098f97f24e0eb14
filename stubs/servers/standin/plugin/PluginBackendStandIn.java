// Stands in for the fueling plugin's backend (the services of com.jaltelix.plugin.b_adapter.gateway.def.*): login, loyalty household and cards, virtual wallet, mobile transactions, locations, showers and kiosk receipts, with in-memory state.
package standin.plugin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * One HttpServer on 127.0.0.1 (ephemeral port). The app reaches it through its config provider's
 * base URL setting (system property pfj.&lt;environment&gt;.api.base.url = {@link #baseUrl()}).
 * Authenticated calls carry "Authorization: Loyalty user:token"; an unknown or expired token gets 401.
 * Run with main() to serve the seeded data until stopped.
 */
public class PluginBackendStandIn {

    public static final int TX_WAIT_FOR_PREAUTH = 2, TX_IDLE = 3, TX_W_PROGRESS = 4, TX_IN_PROGRESS = 5, TX_PAID = 6, TX_UNPAID = 7, TX_CANCELED = 8;
    private static final int PREAUTH_RECALL = 1, PREAUTH_DECLINED = 2, PREAUTH_NOTFOUND = 4, PREAUTH_ADDITIONAL_INFO = 5;
    private static final int INSIDE_POINTS_PER_DRINK = 10;
    private static final int CARD_NONEXISTANT = 1, CARD_ACTIVE = 3, CARD_REGISTERED = 4, CARD_ONLINE = 5;

    private final HttpServer server;
    private final KeyPair keyPair;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    /** Lifetime of a session token; tests shorten it to see a session expire. */
    public volatile long sessionSeconds = 3600;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** Loyalty cards not yet in a household, by number. */
    public final Map<String, LooseCard> looseCards = new LinkedHashMap<>();
    public final List<CardTypeDef> cardTypes = new ArrayList<>();
    public final Map<Integer, Location> locations = new LinkedHashMap<>();
    public final Map<Long, Transaction> transactions = new LinkedHashMap<>();
    public final Map<String, JsonObject> showerReservations = new HashMap<>();
    public final List<JsonObject> kioskReceipts = new ArrayList<>();
    /** Receipts sent by email, one line each: "mobile:id" or "kiosk:id". */
    public final List<String> outbox = new ArrayList<>();

    public static class User {
        public String password, email, firstName, lastName, postalCode = "", birthDate, homePhone, street1 = "", street2, city = "", state = "";
        public boolean showerPower;
        public double points, showerCredits, insidePoints, wifiCredits;
        /** The member's fueling goal in gallons (0: none), answered as the target of the MBR segment. */
        public int fuelingGoal;
        /** Gallons fueled by day (yyyy-MM-dd), from which the gallon balances are summed. */
        public final Map<String, Double> gallonsByDay = new LinkedHashMap<>();
        public final List<String> loyaltyCards = new ArrayList<>();
        public final Map<String, PaymentCard> paymentCards = new LinkedHashMap<>();
    }

    public static class Session {
        public String user;
        public long expireMs;
    }

    public static class LooseCard {
        public int status;
        public String ownerEmail, ownerPassword, issuedToken;
        /** Demographic answers by prompt name. */
        public final Map<String, String> answers = new LinkedHashMap<>();
        public int requiredAnswers;
    }

    public static class CardTypeDef {
        public int id, panLength;
        public String name, bin, fromAccount = "CHK";
        public boolean hostVerify, luhnRequired = true;
        public final List<JsonObject> prompts = new ArrayList<>();
    }

    public static class PaymentCard {
        public String id, token, pan, nickname, expiration;
        public CardTypeDef type;
        public final Map<String, String> answers = new LinkedHashMap<>();
    }

    public static class Location {
        public int id;
        public String description, address, city, state, postalCode;
        public final List<double[]> geofence = new ArrayList<>();
        public final Map<String, Object[]> products = new LinkedHashMap<>();
        public final Map<Integer, int[]> lanes = new LinkedHashMap<>();
        public int showersInStore, availableShowers, customersWaiting;
        /** Dynamic prompts asked after the preauthorization, by name. */
        public final List<String> dynamicPrompts = new ArrayList<>();
    }

    public static class Transaction {
        public long id;
        public String user, cardToken, recallCode;
        public int locationId, status;
        public List<String> products = new ArrayList<>();
        public final Map<String, String> answers = new LinkedHashMap<>();
    }

    public PluginBackendStandIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        PluginBackendStandIn standIn = new PluginBackendStandIn();
        System.out.println("plugin backend stand-in at " + standIn.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The station side of a transaction (pump started, paid...), which no app call makes. */
    public synchronized void setTransactionStatus(long id, int status) {
        transactions.get(id).status = status;
    }

    private void seed() {
        User user = new User();
        user.password = "secret1";
        user.email = "driver@example.com";
        user.firstName = "Dana";
        user.lastName = "Driver";
        user.showerCredits = 2;
        user.points = 120;
        user.insidePoints = 27;
        user.wifiCredits = 3;
        user.gallonsByDay.put(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 3L * 86400000L)), 152.5);
        user.gallonsByDay.put("2024-05-02", 98.25);
        user.loyaltyCards.add("7000000000000011");
        users.put("driver@example.com", user);

        LooseCard active = new LooseCard();
        active.status = CARD_ACTIVE;
        looseCards.put("7000000000000029", active);
        LooseCard registered = new LooseCard();
        registered.status = CARD_REGISTERED;
        registered.answers.put("PostalCode", "45202");
        registered.answers.put("LastName", "Driver");
        registered.requiredAnswers = 2;
        looseCards.put("7000000000000037", registered);
        LooseCard online = new LooseCard();
        online.status = CARD_ONLINE;
        online.ownerEmail = "driver@example.com";
        online.ownerPassword = "secret1";
        looseCards.put("7000000000000045", online);

        CardTypeDef fleet = new CardTypeDef();
        fleet.id = 11;
        fleet.name = "Fleet Card";
        fleet.bin = "708";
        fleet.panLength = 16;
        fleet.prompts.add(prompt("DriverId", "Driver ID", "N", "C", 1, 6, 1));
        fleet.prompts.add(prompt("Odometer", "Odometer", "N", "C", 0, 7, 2));
        cardTypes.add(fleet);
        CardTypeDef visa = new CardTypeDef();
        visa.id = 21;
        visa.name = "Visa";
        visa.bin = "4";
        visa.panLength = 16;
        cardTypes.add(visa);
        CardTypeDef visaFleet = new CardTypeDef();
        visaFleet.id = 22;
        visaFleet.name = "Visa Fleet";
        visaFleet.bin = "4";
        visaFleet.panLength = 16;
        visaFleet.prompts.add(prompt("TruckNumber", "Truck number", "A", "C", 1, 10, 1));
        cardTypes.add(visaFleet);

        Location location = new Location();
        location.id = 301;
        location.description = "Travel Center 301";
        location.address = "1 Fuel Way";
        location.city = "Knoxville";
        location.state = "TN";
        location.postalCode = "37902";
        location.geofence.add(new double[]{35.9600, -83.9300});
        location.geofence.add(new double[]{35.9600, -83.9200});
        location.geofence.add(new double[]{35.9700, -83.9200});
        location.geofence.add(new double[]{35.9700, -83.9300});
        location.products.put("019", new Object[]{"Diesel #2", 3.899});
        location.products.put("068", new Object[]{"DEF", 4.199});
        location.lanes.put(1, new int[]{2, 0});
        location.lanes.put(2, new int[]{4, 95});
        location.showersInStore = 6;
        location.availableShowers = 2;
        location.customersWaiting = 1;
        location.dynamicPrompts.add("CashAdvance");
        location.dynamicPrompts.add("AdditionalProducts");
        locations.put(location.id, location);

        JsonObject receipt = new JsonObject();
        receipt.addProperty("TransactionID", 5551);
        receipt.addProperty("LocationID", 301);
        receipt.addProperty("LoyaltyNumber", "7000000000000011");
        receipt.addProperty("TransactionDate", isoDate(new Date(System.currentTimeMillis() - 3L * 86400000L)).substring(0, 19));
        receipt.addProperty("Total", "152.30");
        receipt.addProperty("ReceiptHtml", "<html><body>Receipt 5551</body></html>");
        receipt.addProperty("LocationDescription", location.description);
        JsonObject address = new JsonObject();
        address.addProperty("Address1", location.address);
        address.addProperty("City", location.city);
        address.addProperty("State", location.state);
        address.addProperty("PostalCode", location.postalCode);
        receipt.add("Address", address);
        kioskReceipts.add(receipt);
    }

    public static JsonObject prompt(String name, String text, String dataType, String mode, int minLen, int maxLen, int order) {
        JsonObject prompt = new JsonObject();
        prompt.addProperty("PromptName", name);
        prompt.addProperty("PromptText", text);
        prompt.addProperty("PromptDataType", dataType);
        prompt.addProperty("PromptMode", mode);
        prompt.addProperty("PromptMinLen", minLen);
        prompt.addProperty("PromptMaxLen", maxLen);
        prompt.addProperty("PromptOrder", order);
        return prompt;
    }

    // ------------------------------------------------------------------ routing

    private static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply status(int code) {
        return new Reply(code, null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = route(exchange);
            }
        } catch (RuntimeException e) {
            reply = status(400);
        }
        byte[] bytes = reply.body == null ? new byte[0] : new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement body = readBody(exchange.getRequestBody());
        String[] p = path.substring(1).split("/");

        if (path.equals("/Login/v1/Loyalty") && method.equals("POST")) {
            return login(body.getAsJsonObject());
        }
        if (path.equals("/LoyaltyInterfaces/ExternalApi/v1/noAuth/ValidStates")) {
            return ok(states());
        }
        if (path.equals("/PublicLocationInfo/API/v1/Locations") && method.equals("POST")) {
            return ok(locationsById(body.getAsJsonObject()));
        }
        if (path.equals("/PublicLocationInfo/API/v1/Location")) {
            return ok(closestLocation(Double.parseDouble(query.get("MyLatitude")), Double.parseDouble(query.get("MyLongitude"))));
        }

        String userName = authorizedUser(exchange.getRequestHeaders().getFirst("Authorization"));
        if (path.equals("/Login/v1/Loyalty")) {
            return ok(loginResponse(userName, userName == null ? null : tokenOf(exchange)));
        }
        if (userName == null) {
            return status(401);
        }
        User user = users.get(userName);

        switch (p[0]) {
            case "LoyaltyInterfaces":
                if (path.endsWith("/Household/Update")) {
                    return updateProfile(user, body.getAsJsonObject());
                }
                if (path.endsWith("/Household")) {
                    return ok(household(user));
                }
                if (path.endsWith("/AllCards")) {
                    return ok(allCards(user));
                }
                break;
            case "AuthProvider":
                if (path.contains("/Loyalty/AddCard/")) {
                    return addLoyaltyCard(user, p[p.length - 1], body.getAsJsonObject());
                }
                if (path.endsWith("/Loyalty/Verify")) {
                    return verifyByCredentials(body.getAsJsonObject());
                }
                if (path.endsWith("/Verify")) {
                    return verifyByPrompts(p[p.length - 2], body.getAsJsonArray());
                }
                if (path.endsWith("/Status")) {
                    return ok(loyaltyCardStatus(user, p[p.length - 2]));
                }
                break;
            case "VirtualWallet":
                return virtualWallet(user, method, path, p, body);
            case "MobileTransactions":
                return mobileTransactions(userName, user, method, path, p, query, body);
            case "AutomatedShowers":
                return showers(user, method, path, p, query);
            case "Kiosk":
                if (path.equals("/Kiosk/api/v1/Receipts")) {
                    return ok(kioskReceipts(query.get("loyaltyNumber"), Integer.parseInt(query.get("days"))));
                }
                if (path.startsWith("/Kiosk/api/v1/EmailReceipt/")) {
                    return emailKioskReceipt(user, Long.parseLong(p[p.length - 1]));
                }
                break;
            default:
                break;
        }
        return status(404);
    }

    // ------------------------------------------------------------------ login and household

    private Reply login(JsonObject request) {
        String name = string(request, "Username");
        User user = users.get(name);
        if (user == null || !user.password.equals(string(request, "Password"))) {
            JsonObject failed = new JsonObject();
            failed.addProperty("Success", false);
            return ok(failed);
        }
        Session session = new Session();
        session.user = name;
        session.expireMs = System.currentTimeMillis() + sessionSeconds * 1000;
        String token = UUID.randomUUID().toString();
        sessions.put(token, session);
        return ok(loginResponse(name, token));
    }

    private JsonObject loginResponse(String userName, String token) {
        JsonObject response = new JsonObject();
        response.addProperty("Success", userName != null);
        if (userName != null) {
            response.addProperty("Username", userName);
            response.addProperty("Token", token);
            response.addProperty("TokenExpireDate", isoDate(new Date(sessions.get(token).expireMs)));
        }
        return response;
    }

    private static String tokenOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header.substring(header.indexOf(':') + 1);
    }

    private String authorizedUser(String header) {
        if (header == null || !header.startsWith("Loyalty ") || header.indexOf(':') < 0) {
            return null;
        }
        String user = header.substring("Loyalty ".length(), header.indexOf(':'));
        Session session = sessions.get(header.substring(header.indexOf(':') + 1));
        if (session == null || !session.user.equals(user) || session.expireMs < System.currentTimeMillis()) {
            return null;
        }
        return user;
    }

    private JsonObject household(User user) {
        JsonObject household = new JsonObject();
        household.addProperty("FirstName", user.firstName);
        household.addProperty("LastName", user.lastName);
        household.addProperty("EmailAddress", user.email);
        household.addProperty("PostalCode", user.postalCode);
        household.addProperty("HomePhone", user.homePhone);
        household.addProperty("BirthDate", user.birthDate);
        household.addProperty("Street1", user.street1);
        household.addProperty("Street2", user.street2);
        household.addProperty("City", user.city);
        household.addProperty("State", user.state);
        household.add("Cards", allCards(user));
        JsonArray balances = new JsonArray();
        // gallons in all and in the last month, points, shower and wifi credits, inside points,
        // and the inside points counted toward the next free drink
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        String since = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monthAgo.getTime());
        double gallons = 0, lastMonth = 0;
        for (Map.Entry<String, Double> day : user.gallonsByDay.entrySet()) {
            gallons += day.getValue();
            lastMonth += day.getKey().compareTo(since) >= 0 ? day.getValue() : 0;
        }
        balances.add(balance(1, gallons));
        balances.add(balance(10, lastMonth));
        balances.add(balance(2, user.points));
        balances.add(balance(7, user.showerCredits));
        balances.add(balance(129, user.wifiCredits));
        balances.add(balance(171, user.insidePoints));
        JsonObject drink = balance(9, user.insidePoints % INSIDE_POINTS_PER_DRINK);
        drink.addProperty("Target", INSIDE_POINTS_PER_DRINK);
        balances.add(drink);
        household.add("Balances", balances);
        JsonArray segments = new JsonArray();
        if (user.showerPower) {
            JsonObject segment = new JsonObject();
            segment.addProperty("Id", 48);
            segment.addProperty("Name", "Shower Power");
            segment.add("Tags", new JsonArray());
            segments.add(segment);
        }
        if (user.fuelingGoal > 0) {
            JsonObject segment = new JsonObject();
            segment.addProperty("Id", 1700);
            segment.addProperty("Name", "MBR");
            JsonObject target = new JsonObject();
            target.addProperty("Key", "Target");
            target.addProperty("Value", String.valueOf(user.fuelingGoal));
            JsonArray tags = new JsonArray();
            tags.add(target);
            segment.add("Tags", tags);
            segments.add(segment);
        }
        household.add("Segments", segments);
        return household;
    }

    private static JsonObject balance(int id, double value) {
        JsonObject balance = new JsonObject();
        balance.addProperty("Id", id);
        balance.addProperty("Value", value);
        return balance;
    }

    private JsonArray allCards(User user) {
        JsonArray cards = new JsonArray();
        for (String number : user.loyaltyCards) {
            JsonObject card = new JsonObject();
            card.addProperty("CardNumber", number);
            card.addProperty("Active", true);
            card.addProperty("CardTypeDisplayName", "Loyalty");
            cards.add(card);
        }
        return cards;
    }

    private Reply updateProfile(User user, JsonObject request) {
        user.firstName = string(request, "FirstName");
        user.lastName = string(request, "LastName");
        user.email = string(request, "EmailAddress");
        user.postalCode = string(request, "PostalCode");
        user.homePhone = string(request, "HomePhone");
        user.birthDate = string(request, "BirthDate");
        user.street1 = string(request, "Street1");
        user.street2 = string(request, "Street2");
        user.city = string(request, "City");
        user.state = string(request, "State");
        return status(200);
    }

    private static JsonArray states() {
        JsonArray states = new JsonArray();
        for (String name : new String[]{"Ohio", "Tennessee", "Texas"}) {
            JsonObject state = new JsonObject();
            state.addProperty("StateName", name);
            state.addProperty("Country", "US");
            states.add(state);
        }
        return states;
    }

    // ------------------------------------------------------------------ loyalty cards

    private JsonObject loyaltyCardStatus(User user, String number) {
        JsonObject status = new JsonObject();
        status.addProperty("CardNumber", number);
        LooseCard card = looseCards.get(number);
        if (card == null) {
            status.addProperty("CardStatus", user.loyaltyCards.contains(number) ? CARD_ACTIVE : CARD_NONEXISTANT);
            return status;
        }
        status.addProperty("CardStatus", card.status);
        if (card.status == CARD_ACTIVE) {
            status.add("CardToken", cardToken(card));
        } else if (card.status == CARD_REGISTERED) {
            JsonArray prompts = new JsonArray();
            int id = 1;
            for (String name : card.answers.keySet()) {
                JsonObject prompt = new JsonObject();
                prompt.addProperty("Id", id++);
                prompt.addProperty("Name", name);
                prompt.addProperty("Text", name);
                prompt.addProperty("Required", false);
                prompt.addProperty("MinLength", 0);
                prompt.addProperty("MaxLength", 50);
                prompt.addProperty("Type", "string");
                prompts.add(prompt);
            }
            status.add("VerificationPrompts", prompts);
            status.addProperty("RequiredResponses", card.requiredAnswers);
        }
        return status;
    }

    private JsonObject cardToken(LooseCard card) {
        card.issuedToken = UUID.randomUUID().toString();
        JsonObject token = new JsonObject();
        token.addProperty("Value", card.issuedToken);
        return token;
    }

    private Reply verifyByCredentials(JsonObject request) {
        String number = string(request, "CardNumber");
        LooseCard card = looseCards.get(number);
        JsonObject credentials = request.getAsJsonObject("Credentials");
        JsonObject response = new JsonObject();
        response.addProperty("CardNumber", number);
        boolean success = card != null && card.status == CARD_ONLINE && card.ownerEmail.equalsIgnoreCase(string(credentials, "UserName"))
                && card.ownerPassword.equals(string(credentials, "Password"));
        response.addProperty("Success", success);
        if (success) {
            response.addProperty("Email", card.ownerEmail);
            response.add("CardToken", cardToken(card));
        }
        return ok(response);
    }

    private Reply verifyByPrompts(String number, JsonArray answers) {
        LooseCard card = looseCards.get(number);
        int correct = 0;
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            String expected = card == null ? null : card.answers.get(string(answer, "Name"));
            if (expected != null && expected.equalsIgnoreCase(string(answer, "Result"))) {
                correct++;
            }
        }
        JsonObject response = new JsonObject();
        boolean success = card != null && card.status == CARD_REGISTERED && correct >= card.requiredAnswers;
        response.addProperty("Success", success);
        if (success) {
            response.add("CardToken", cardToken(card));
        }
        return ok(response);
    }

    private Reply addLoyaltyCard(User user, String number, JsonObject request) {
        LooseCard card = looseCards.get(number);
        boolean added = card != null && card.issuedToken != null && card.issuedToken.equals(string(request, "CardToken"))
                && number.equals(string(request, "CardNumber"));
        if (added) {
            looseCards.remove(number);
            user.loyaltyCards.add(number);
        }
        JsonObject response = new JsonObject();
        response.addProperty("Status", added);
        return ok(response);
    }

    // ------------------------------------------------------------------ virtual wallet

    private Reply virtualWallet(User user, String method, String path, String[] p, JsonElement body) {
        if (path.endsWith("/CardCheck/Prototype")) {
            return ok(prototype(body.getAsJsonObject()));
        }
        if (path.equals("/VirtualWallet/API/v1/PublicKey")) {
            JsonObject key = new JsonObject();
            key.addProperty("EncryptionType", "RSA");
            key.addProperty("CertificateName", "wallet-key");
            key.addProperty("CertificateValue", hex(keyPair.getPublic().getEncoded()));
            return ok(key);
        }
        if (path.equals("/VirtualWallet/API/v1/PaymentCards")) {
            JsonArray cards = new JsonArray();
            for (PaymentCard card : user.paymentCards.values()) {
                cards.add(paymentCardJson(card));
            }
            return ok(cards);
        }
        if (path.startsWith("/VirtualWallet/API/v1/Prompts/")) {
            CardTypeDef type = cardType(Integer.parseInt(p[p.length - 1]));
            return type == null ? status(404) : ok(promptsOf(type, null));
        }
        if (path.equals("/VirtualWallet/API/v1/PaymentCard/Add")) {
            return addPaymentCard(user, body.getAsJsonObject());
        }
        if (path.startsWith("/VirtualWallet/API/v1/PaymentCard/Remove/") && method.equals("DELETE")) {
            return removePaymentCard(user, p[p.length - 1]);
        }
        if (path.startsWith("/VirtualWallet/API/v1/PaymentCard/Edit/") && method.equals("PUT")) {
            PaymentCard card = cardById(user, p[p.length - 1]);
            if (card == null) {
                return status(404);
            }
            JsonObject request = body.getAsJsonObject();
            card.nickname = string(request, "Nickname");
            readAnswers(request.getAsJsonArray("Prompts"), card.answers);
            return ok(paymentCardJson(card));
        }
        return status(404);
    }

    private JsonObject prototype(JsonObject request) {
        String firstSix = string(request, "FirstSix");
        int panLength = request.get("PanLength").getAsInt();
        boolean luhn = request.has("LuhnResult") && request.get("LuhnResult").getAsBoolean();
        JsonArray matching = new JsonArray();
        for (CardTypeDef type : cardTypes) {
            if (firstSix.startsWith(type.bin) && type.panLength == panLength && (luhn || !type.luhnRequired)) {
                matching.add(cardTypeJson(type));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("HiddenBINStatus", matching.size() > 1 ? 1 : 0);
        response.add("CardTypeList", matching);
        return response;
    }

    private Reply addPaymentCard(User user, JsonObject request) {
        String pan;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            pan = new String(cipher.doFinal(Base64.getDecoder().decode(string(request, "EncryptedCardNumber"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return status(400);
        }
        CardTypeDef type = cardType(request.getAsJsonObject("FromAccount").get("CardTypeId").getAsInt());
        if (type == null || !pan.startsWith(type.bin) || pan.length() != type.panLength) {
            return status(400);
        }
        for (PaymentCard existing : user.paymentCards.values()) {
            if (existing.pan.equals(pan)) {
                return status(409);
            }
        }
        PaymentCard card = new PaymentCard();
        readAnswers(request.getAsJsonArray("Prompts"), card.answers);
        for (JsonObject prompt : type.prompts) {
            String answer = card.answers.get(string(prompt, "PromptName"));
            if (prompt.get("PromptMinLen").getAsInt() > 0 && (answer == null || answer.isEmpty())) {
                return status(400);
            }
        }
        card.id = String.valueOf(ids.incrementAndGet());
        card.pan = pan;
        card.token = Long.toHexString(random.nextLong()) + pan.substring(pan.length() - 4);
        card.type = type;
        card.nickname = request.has("Nickname") && !request.get("Nickname").isJsonNull() ? string(request, "Nickname") : type.name;
        card.expiration = string(request, "ExpirationDate");
        user.paymentCards.put(card.id, card);
        return ok(paymentCardJson(card));
    }

    private Reply removePaymentCard(User user, String id) {
        PaymentCard card = cardById(user, id);
        if (card == null) {
            return status(404);
        }
        for (Transaction transaction : transactions.values()) {
            if (transaction.cardToken.equals(card.token) && isOpen(transaction)) {
                return status(409);
            }
        }
        user.paymentCards.remove(id);
        return status(200);
    }

    private static PaymentCard cardById(User user, String id) {
        return user.paymentCards.get(id);
    }

    private CardTypeDef cardType(int id) {
        for (CardTypeDef type : cardTypes) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    private static JsonObject cardTypeJson(CardTypeDef type) {
        JsonObject json = new JsonObject();
        json.addProperty("CardTypeId", type.id);
        json.addProperty("CardTypeLongName", type.name);
        json.addProperty("CardTypeShortName", type.name);
        json.addProperty("CardBIN", type.bin);
        json.addProperty("PANLength", type.panLength);
        json.addProperty("LuhnRequired", type.luhnRequired);
        json.addProperty("HostVerify", type.hostVerify);
        json.addProperty("FromAccount", type.fromAccount);
        json.addProperty("CardEnabled", true);
        json.addProperty("CardTypeImageURL", "card_type_" + type.id + ".png");
        return json;
    }

    private static JsonArray promptsOf(CardTypeDef type, Map<String, String> answers) {
        JsonArray prompts = new JsonArray();
        for (JsonObject prompt : type.prompts) {
            JsonObject copy = prompt.deepCopy();
            if (answers != null && answers.containsKey(string(prompt, "PromptName"))) {
                copy.addProperty("PromptResult", answers.get(string(prompt, "PromptName")));
            }
            prompts.add(copy);
        }
        return prompts;
    }

    private static JsonObject paymentCardJson(PaymentCard card) {
        JsonObject json = new JsonObject();
        json.addProperty("CardId", card.id);
        json.addProperty("CardToken", card.token);
        json.addProperty("Nickname", card.nickname);
        json.addProperty("ExpirationDate", card.expiration);
        json.add("CardType", cardTypeJson(card.type));
        json.add("Prompts", promptsOf(card.type, card.answers));
        return json;
    }

    private static void readAnswers(JsonArray prompts, Map<String, String> answers) {
        if (prompts == null) {
            return;
        }
        for (JsonElement element : prompts) {
            JsonObject prompt = element.getAsJsonObject();
            answers.put(string(prompt, "PromptName"), string(prompt, "PromptResult"));
        }
    }

    // ------------------------------------------------------------------ mobile transactions

    private Reply mobileTransactions(String userName, User user, String method, String path, String[] p, Map<String, String> query, JsonElement body) {
        if (path.equals("/MobileTransactions/api/v1/Preauthorization") && method.equals("POST")) {
            return ok(preauthorize(userName, user, Integer.parseInt(query.get("locationId")), body.getAsJsonObject()));
        }
        if (path.equals("/MobileTransactions/api/v1/Preauthorization") && method.equals("DELETE")) {
            Transaction transaction = transactionOf(userName, Long.parseLong(query.get("mobileTransactionId")));
            if (transaction == null) {
                return status(404);
            }
            transaction.status = TX_CANCELED;
            return status(200);
        }
        if (path.equals("/MobileTransactions/api/v1/Reauthorization")) {
            Transaction transaction = transactionOf(userName, Long.parseLong(query.get("mobileTransactionId")));
            if (transaction == null || (transaction.status != TX_IDLE && transaction.status != TX_WAIT_FOR_PREAUTH)) {
                return ok(preauthResponse(transaction, PREAUTH_NOTFOUND, null));
            }
            return ok(decide(transaction));
        }
        if (path.startsWith("/MobileTransactions/api/v1/AdditionalPrompts/")) {
            Transaction transaction = transactionOf(userName, Long.parseLong(p[p.length - 1]));
            if (transaction == null || transaction.status != TX_WAIT_FOR_PREAUTH) {
                return ok(preauthResponse(transaction, PREAUTH_NOTFOUND, null));
            }
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject prompt = element.getAsJsonObject();
                String result = string(prompt, "PromptResult");
                // a station prompt with no minimum length sent back empty is answered
                String name = string(prompt, "PromptName");
                boolean optional = locations.get(transaction.locationId).dynamicPrompts.contains(name)
                        && dynamicPrompt(name, 0).get("PromptMinLen").getAsInt() == 0;
                if ((result != null && !result.isEmpty()) || optional) {
                    transaction.answers.put(name, result == null ? "" : result);
                }
            }
            return ok(decide(transaction));
        }
        if (path.equals("/MobileTransactions/api/v1/Transactions/Current")) {
            Transaction current = null;
            for (Transaction transaction : transactions.values()) {
                if (transaction.user.equals(userName) && transaction.status != TX_CANCELED) {
                    current = transaction;
                }
            }
            return ok(current == null ? JsonNull.INSTANCE : transactionStatus(current));
        }
        if (path.startsWith("/MobileTransactions/api/v1/Transactions/")) {
            Transaction transaction = transactionOf(userName, Long.parseLong(p[4]));
            if (transaction == null) {
                return status(404);
            }
            if (path.endsWith("/Status")) {
                return ok(transactionStatus(transaction));
            }
            if (transaction.status != TX_PAID) {
                return status(404);
            }
            if (path.endsWith("/Summary")) {
                JsonObject summary = new JsonObject();
                summary.addProperty("MobileTransactionId", transaction.id);
                summary.addProperty("ReceiptHtml", receiptHtml(transaction));
                return ok(summary);
            }
            if (path.endsWith("/EmailReceipt")) {
                outbox.add(user.email + " mobile:" + transaction.id);
                return status(200);
            }
        }
        if (path.startsWith("/MobileTransactions/api/v1/FuelProducts/")) {
            Location location = locations.get(Integer.parseInt(p[4]));
            JsonArray products = new JsonArray();
            for (Map.Entry<String, Object[]> product : location.products.entrySet()) {
                JsonObject json = new JsonObject();
                json.addProperty("OlaCode", product.getKey());
                json.addProperty("Name", (String) product.getValue()[0]);
                json.addProperty("Price", (Double) product.getValue()[1]);
                products.add(json);
            }
            return ok(products);
        }
        if (path.startsWith("/MobileTransactions/api/v1/LaneStatus/")) {
            Location location = locations.get(Integer.parseInt(p[4]));
            JsonArray lanes = new JsonArray();
            for (Map.Entry<Integer, int[]> lane : location.lanes.entrySet()) {
                JsonObject json = new JsonObject();
                json.addProperty("Id", lane.getKey());
                json.addProperty("Status", lane.getValue()[0]);
                json.addProperty("TimeActiveInSeconds", lane.getValue()[1]);
                lanes.add(json);
            }
            return ok(lanes);
        }
        return status(404);
    }

    /**
     * Declined unless the card and loyalty card are the user's, the products are sold at the
     * location and the card type's required prompts are answered. An accepted request opens a
     * transaction that waits for the location's dynamic prompts.
     */
    private JsonObject preauthorize(String userName, User user, int locationId, JsonObject request) {
        Location location = locations.get(locationId);
        PaymentCard card = null;
        for (PaymentCard candidate : user.paymentCards.values()) {
            if (candidate.token.equals(string(request, "CardToken"))) {
                card = candidate;
            }
        }
        Map<String, String> answers = new LinkedHashMap<>();
        readAnswers(request.getAsJsonArray("Prompts"), answers);
        boolean accepted = location != null && card != null && user.loyaltyCards.contains(string(request, "LoyaltyCard"));
        List<String> products = new ArrayList<>();
        if (accepted) {
            for (JsonElement element : request.getAsJsonArray("FuelProducts")) {
                String code = string(element.getAsJsonObject(), "OlaCode");
                accepted &= location.products.containsKey(code);
                products.add(code);
            }
            for (JsonObject prompt : card.type.prompts) {
                String answer = answers.get(string(prompt, "PromptName"));
                accepted &= prompt.get("PromptMinLen").getAsInt() == 0 || (answer != null && !answer.isEmpty());
            }
        }
        if (!accepted || products.isEmpty()) {
            return preauthResponse(null, PREAUTH_DECLINED, null);
        }
        Transaction transaction = new Transaction();
        transaction.id = ids.incrementAndGet();
        transaction.user = userName;
        transaction.cardToken = card.token;
        transaction.locationId = locationId;
        transaction.products = products;
        transaction.status = TX_WAIT_FOR_PREAUTH;
        transaction.answers.putAll(answers);
        transactions.put(transaction.id, transaction);
        return decide(transaction);
    }

    /** Asks for the dynamic prompts still unanswered, or authorizes with a recall code. */
    private JsonObject decide(Transaction transaction) {
        JsonArray pending = new JsonArray();
        // orders follow those of the card prompts, as the app orders all prompts of a flow together
        int order = 100;
        for (String name : locations.get(transaction.locationId).dynamicPrompts) {
            if (!transaction.answers.containsKey(name)) {
                pending.add(dynamicPrompt(name, order++));
            }
        }
        if (pending.size() > 0) {
            return preauthResponse(transaction, PREAUTH_ADDITIONAL_INFO, pending);
        }
        transaction.status = TX_IDLE;
        transaction.recallCode = String.format("%06d", random.nextInt(1000000));
        return preauthResponse(transaction, PREAUTH_RECALL, null);
    }

    private static JsonObject dynamicPrompt(String name, int order) {
        return name.equals("CashAdvance")
                ? prompt(name, "Cash advance amount", "N", "C", 0, 4, order)
                : prompt(name, "Additional products?", "B", "C", 1, 1, order);
    }

    private static JsonObject preauthResponse(Transaction transaction, int status, JsonArray prompts) {
        JsonObject response = new JsonObject();
        response.addProperty("PreauthStatus", status);
        response.addProperty("MobileTransactionId", transaction == null ? 0 : transaction.id);
        response.add("Prompts", prompts == null ? new JsonArray() : prompts);
        return response;
    }

    private static JsonObject transactionStatus(Transaction transaction) {
        JsonObject status = new JsonObject();
        status.addProperty("MobileTransactionId", transaction.id);
        status.addProperty("LocationId", transaction.locationId);
        status.addProperty("Status", transaction.status);
        status.addProperty("RecallCode", transaction.recallCode);
        status.addProperty("RecallCodeTimeoutMin", 30);
        status.addProperty("IsReceiptAvailable", transaction.status == TX_PAID);
        return status;
    }

    private Transaction transactionOf(String userName, long id) {
        Transaction transaction = transactions.get(id);
        return transaction != null && transaction.user.equals(userName) ? transaction : null;
    }

    private static boolean isOpen(Transaction transaction) {
        return transaction.status != TX_CANCELED && transaction.status != TX_PAID && transaction.status != TX_UNPAID;
    }

    private String receiptHtml(Transaction transaction) {
        Location location = locations.get(transaction.locationId);
        StringBuilder html = new StringBuilder("<html><body><h1>").append(location.description).append("</h1><ul>");
        for (String code : transaction.products) {
            html.append("<li>").append(location.products.get(code)[0]).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    // ------------------------------------------------------------------ locations

    private JsonArray locationsById(JsonObject filter) {
        JsonArray result = new JsonArray();
        for (JsonElement id : filter.getAsJsonArray("LocationIds")) {
            Location location = locations.get(id.getAsInt());
            if (location != null) {
                result.add(locationJson(location));
            }
        }
        return result;
    }

    private JsonElement closestLocation(double latitude, double longitude) {
        Location closest = null;
        double best = Double.MAX_VALUE;
        for (Location location : locations.values()) {
            double[] first = location.geofence.get(0);
            double distance = Math.hypot(first[0] - latitude, first[1] - longitude);
            if (distance < best) {
                best = distance;
                closest = location;
            }
        }
        return closest == null ? JsonNull.INSTANCE : locationJson(closest);
    }

    private static JsonObject locationJson(Location location) {
        JsonObject json = new JsonObject();
        json.addProperty("LocationId", location.id);
        json.addProperty("Description", location.description);
        json.addProperty("Address", location.address);
        json.addProperty("City", location.city);
        json.addProperty("State", location.state);
        json.addProperty("PostalCode", location.postalCode);
        JsonArray geofences = new JsonArray();
        int sequence = 1;
        for (double[] point : location.geofence) {
            JsonObject geofence = new JsonObject();
            geofence.addProperty("Sequence", sequence++);
            geofence.addProperty("Latitude", point[0]);
            geofence.addProperty("Longitude", point[1]);
            geofences.add(geofence);
        }
        json.add("Geofences", geofences);
        return json;
    }

    // ------------------------------------------------------------------ showers

    private Reply showers(User user, String method, String path, String[] p, Map<String, String> query) {
        if (path.startsWith("/AutomatedShowers/API/v1/ShowerAvailability/")) {
            Location location = locations.get(Integer.parseInt(p[p.length - 1]));
            JsonObject showers = new JsonObject();
            showers.addProperty("LocationID", location.id);
            showers.addProperty("ShowersInStore", location.showersInStore);
            showers.addProperty("AvailableShowers", location.availableShowers);
            showers.addProperty("ShowersInUse", location.showersInStore - location.availableShowers);
            showers.addProperty("CustomersWaiting", location.customersWaiting);
            return ok(showers);
        }
        if (path.startsWith("/AutomatedShowers/API/v1/ShowerRedemption/") && method.equals("POST")) {
            Location location = locations.get(Integer.parseInt(p[p.length - 1]));
            JsonObject reservation = new JsonObject();
            boolean redeemed = location != null && user.loyaltyCards.contains(query.get("loyaltyCardNumber"))
                    && (user.showerPower || user.showerCredits >= 1) && location.availableShowers > 0;
            reservation.addProperty("RedeemedSuccessfully", redeemed);
            if (redeemed) {
                location.availableShowers--;
                if (!user.showerPower) {
                    user.showerCredits--;
                }
                reservation.addProperty("CustomerNumber", (int) (ids.incrementAndGet() % 1000));
                reservation.addProperty("GlobalCustomerID", UUID.randomUUID().toString());
                reservation.addProperty("LocationID", location.id);
                reservation.addProperty("ShowerCode", 1000 + random.nextInt(9000));
                showerReservations.put(string(reservation, "GlobalCustomerID"), reservation);
            }
            return ok(reservation);
        }
        if (path.startsWith("/AutomatedShowers/API/v1/CustomerInformation/ShowerStatus/")) {
            JsonObject reservation = showerReservations.get(p[p.length - 1]);
            return ok(reservation == null ? new JsonObject() : reservation);
        }
        return status(404);
    }

    // ------------------------------------------------------------------ kiosk receipts

    private JsonArray kioskReceipts(String loyaltyNumber, int days) {
        JsonArray receipts = new JsonArray();
        String oldest = isoDate(new Date(System.currentTimeMillis() - days * 86400000L)).substring(0, 19);
        for (JsonObject receipt : kioskReceipts) {
            if (string(receipt, "LoyaltyNumber").equals(loyaltyNumber) && string(receipt, "TransactionDate").compareTo(oldest) >= 0) {
                receipts.add(receipt);
            }
        }
        return receipts;
    }

    private Reply emailKioskReceipt(User user, long transactionId) {
        for (JsonObject receipt : kioskReceipts) {
            if (receipt.get("TransactionID").getAsLong() == transactionId && user.loyaltyCards.contains(string(receipt, "LoyaltyNumber"))) {
                outbox.add(user.email + " kiosk:" + transactionId);
                return status(200);
            }
        }
        return status(404);
    }

    // ------------------------------------------------------------------ helpers

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
