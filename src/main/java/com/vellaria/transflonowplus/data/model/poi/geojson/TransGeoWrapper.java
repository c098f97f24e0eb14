/*
 * Reads route and trailer positions out of the wrapped JSON on each call, without caching. A
 * private helper collects the feature objects and another turns each position into coordinates, so
 * both getters share the same null handling.
 */
package com.vellaria.transflonowplus.data.model.poi.geojson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of interest of a load as a GeoJSON feature collection. The route is the features
 * whose geometry is a LineString; the trailers are the features with id "Trailer". GeoJSON gives
 * positions as [longitude, latitude].
 */
public class TransGeoWrapper {
    private final JSONObject mGeoJson;

    public TransGeoWrapper(JSONObject geoJson) {
        mGeoJson = geoJson;
    }

    public JSONObject getGeoJson() {
        return mGeoJson;
    }

    /**
     * Appends the positions of every LineString feature in feature order. For example, two
     * LineStrings of 3 and 2 positions give one list of 5 points.
     */
    public ArrayList<TransGeoCoords> getRoutePoints() {
        ArrayList<TransGeoCoords> points = new ArrayList<>();
        for (JSONObject feature : features()) {
            JSONObject geometry = feature.optJSONObject("geometry");
            if (geometry != null && "LineString".equals(geometry.optString("type"))) {
                JSONArray coordinates = geometry.optJSONArray("coordinates");
                for (int i = 0; coordinates != null && i < coordinates.length(); i++) {
                    addPosition(points, coordinates.optJSONArray(i));
                }
            }
        }
        return points;
    }

    public ArrayList<TransGeoCoords> getTrailerPoints() {
        ArrayList<TransGeoCoords> points = new ArrayList<>();
        for (JSONObject feature : features()) {
            JSONObject geometry = feature.optJSONObject("geometry");
            // The id must equal "Trailer" exactly, and the geometry must be a Point. optString
            // gives an empty string for a missing id, so such features are skipped.
            if ("Trailer".equals(feature.optString("id")) && geometry != null && "Point".equals(geometry.optString("type"))) {
                addPosition(points, geometry.optJSONArray("coordinates"));
            }
        }
        return points;
    }

    private List<JSONObject> features() {
        List<JSONObject> list = new ArrayList<>();
        // A null wrapped object or a missing features array yields an empty list, so both getters
        // return empty lists instead of throwing.
        JSONArray features = mGeoJson == null ? null : mGeoJson.optJSONArray("features");
        for (int i = 0; features != null && i < features.length(); i++) {
            // Entries that are not JSON objects come back null from optJSONObject and are dropped.
            JSONObject feature = features.optJSONObject(i);
            if (feature != null) {
                list.add(feature);
            }
        }
        return list;
    }

    private static void addPosition(List<TransGeoCoords> points, JSONArray position) {
        // Positions with fewer than two values are dropped. Index 1 becomes latitude and index 0
        // longitude, so [-97.5, 35.2] gives latitude 35.2, longitude -97.5. A non-numeric entry
        // becomes NaN through optDouble.
        if (position != null && position.length() >= 2) {
            points.add(new TransGeoCoords(position.optDouble(1), position.optDouble(0)));
        }
    }
}
