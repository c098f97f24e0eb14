// Stand-in for the web geocoding service that services/geocoding/WebCoder calls: known addresses kept in memory, matched by the words of the asked address, answered in the service's status/results form.
package standin.geocoder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GeocoderServer {
    private final HttpServer server;
    private final List<Place> places = new ArrayList<>();

    public GeocoderServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/maps/api/geocode/json", this::handle);
        server.start();
    }

    /** The address to store as the WebCoder URL setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/geocode/json";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addPlace(String formattedAddress, double lat, double lng) {
        places.add(new Place(formattedAddress, lat, lng));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String address = null;
        // Only the address parameter is read. Key, latlng, components, language and region are
        // ignored. A request without a key is never refused, although the real service answers
        // REQUEST_DENIED. A latlng-only reverse lookup gets INVALID_REQUEST here instead of
        // results.
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith("address=")) {
                    address = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                }
            }
        }
        JsonObject answer = new JsonObject();
        if (address == null || address.trim().isEmpty()) {
            answer.addProperty("status", "INVALID_REQUEST");
            answer.addProperty("error_message", "address is required");
            answer.add("results", new JsonArray());
        } else {
            JsonArray results = new JsonArray();
            Set<String> asked = words(address);
            synchronized (this) {
                for (Place place : places) {
                    // A place matches only if its own address holds every asked word, exactly and
                    // in lower case. Nothing like the real geocoder's fuzzy or partial matching is
                    // done, so a misspelt or extra word gives ZERO_RESULTS.
                    if (words(place.formattedAddress).containsAll(asked)) {
                        JsonObject location = new JsonObject();
                        location.addProperty("lat", place.lat);
                        location.addProperty("lng", place.lng);
                        JsonObject geometry = new JsonObject();
                        geometry.add("location", location);
                        JsonObject result = new JsonObject();
                        result.addProperty("formatted_address", place.formattedAddress);
                        result.add("geometry", geometry);
                        results.add(result);
                    }
                }
            }
            answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
            answer.add("results", results);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Set<String> words(String text) {
        return new HashSet<>(Arrays.asList(text.toLowerCase(Locale.US).replaceAll("[^a-z0-9 ]", " ").trim().split("\\s+")));
    }

    private static final class Place {
        final String formattedAddress;
        final double lat, lng;

        Place(String formattedAddress, double lat, double lng) {
            this.formattedAddress = formattedAddress;
            this.lat = lat;
            this.lng = lng;
        }
    }
}
