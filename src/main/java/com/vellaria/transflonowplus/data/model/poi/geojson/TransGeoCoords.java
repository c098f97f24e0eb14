/*
 * Immutable latitude/longitude pair. Both values are final and set once in the constructor, in
 * latitude-then-longitude order, the reverse of a GeoJSON position.
 */
package com.vellaria.transflonowplus.data.model.poi.geojson;

/**
 * A position of a route or trailer.
 */
public class TransGeoCoords {
    private final double latitude;
    private final double longitude;

    public TransGeoCoords(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
