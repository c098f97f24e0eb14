/*
 * Turns a JSON coordinate object into a LatLng. It reads whichever complete key pair is present,
 * so the same LatLng field can be read from replies that spell the keys differently.
 */
package com.vellaria.transflonowplus.processor.weather.json;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserializer for LatLng that accepts both "lat"/"lon" and "Lat"/"Lon" tags.
 */
public class LatLngTypeDeserializer implements JsonDeserializer<LatLng> {

    private final String OPEN_WEATHER_API_LATITUDE_TAG = "Lat";
    private final String OPEN_WEATHER_API_LONGITUDE_TAG = "Lon";
    private final String OTHER_LATITUDE = "lat";
    private final String OTHER_LONGITUDE = "lon";

    @Override
    public LatLng deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) throws JsonParseException {
        // A non-object element, such as a bare number, makes getAsJsonObject throw before any key
        // is checked.
        JsonObject obj = json.getAsJsonObject();

        double latitude;
        double longitude;
        // The lowercase pair is checked first, so an object that carries both pairs uses lat and
        // lon. A pair counts only when both of its keys are present, so {"lat":1,"Lon":2} matches
        // neither pair and fails.
        if (obj.has(OTHER_LATITUDE) && obj.has(OTHER_LONGITUDE)) {
            latitude = obj.get(OTHER_LATITUDE).getAsDouble();
            longitude = obj.get(OTHER_LONGITUDE).getAsDouble();
        } else if (obj.has(OPEN_WEATHER_API_LATITUDE_TAG) && obj.has(OPEN_WEATHER_API_LONGITUDE_TAG)) {
            latitude = obj.get(OPEN_WEATHER_API_LATITUDE_TAG).getAsDouble();
            longitude = obj.get(OPEN_WEATHER_API_LONGITUDE_TAG).getAsDouble();
        } else {
            throw new JsonParseException("LatLng parse failure");
        }

        return new LatLng(latitude, longitude);
    }
}
