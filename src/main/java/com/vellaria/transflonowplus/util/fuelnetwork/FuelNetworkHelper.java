/*
 * Turns a GeoJSON collection of fuel stops into a styled map layer and keeps a lookup from marker
 * snippet to PointOfInterest. buildFuelNetworkMap first takes the layer off the map and empties
 * the lookup. An observable on the io scheduler then gives each feature a "type/key" snippet and a
 * primary or secondary icon, records its point, and delivers the selected feature to the observer
 * on the main thread. Marker taps are resolved through getFuelPoint with the same snippet, and
 * addLayerToMap draws the restyled layer.
 */
package com.vellaria.transflonowplus.util.fuelnetwork;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.geojson.GeoJsonFeature;
import com.google.maps.android.geojson.GeoJsonLayer;
import com.google.maps.android.geojson.GeoJsonPointStyle;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Helper class that takes care of interaction between the map view and the fuel network data.
 */
public class FuelNetworkHelper {

    private final GeoJsonLayer layer;
    private final GoogleMap mGoogleMap;
    /**
     * The io thread that fills this lookup and the callers of getFuelPoint can run at the same
     * time, so every access locks on this map.
     */
    private final HashMap<String, PointOfInterest> points;
    private Context mContext;
    /**
     * The four icons start null and are loaded by their getters on first use.
     */
    private BitmapDescriptor fuelStopPrimaryIconSelected;
    private BitmapDescriptor fuelStopIconSelected;
    private BitmapDescriptor fuelStopIcon;
    private BitmapDescriptor fuelStopPrimaryIcon;

    public FuelNetworkHelper(Context context, JSONObject jsonPoints, GoogleMap googleMap) {

        mGoogleMap = googleMap;
        points = new HashMap<>();
        mContext = context;
        // The layer is parsed from jsonPoints once here; later builds restyle the same features
        // rather than parsing again.
        layer = new GeoJsonLayer(mGoogleMap, jsonPoints);
    }

    public void buildFuelNetworkMap(final String selectedPointSnippet,
                                    Observer<GeoJsonFeature> observer) {

        // With no map nothing happens and the observer is never called.
        if (mGoogleMap != null) {
            // Clearing first drops points from an earlier build, so the lookup holds only the
            // features styled by this run.
            removePointFromMap();
            buildFuelMapObservable(selectedPointSnippet).
                    subscribe(observer);
        }
    }

    private Observable<GeoJsonFeature> buildFuelMapObservable(final String selectedPointSnippet) {
        // Work runs on the io scheduler and the result is delivered on the Android main thread, so
        // the observer may touch views.
        return Observable.create(new Observable.OnSubscribe<GeoJsonFeature>() {
            @Override
            public void call(Subscriber<? super GeoJsonFeature> subscriber) {
                // Stays null when no snippet equals selectedPointSnippet, and then null is what
                // the observer receives; if several match, the last one wins.
                GeoJsonFeature selectedFeature = null;

                //adding the points to the layer
                for (GeoJsonFeature feature : layer.getFeatures()) {
                    GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();

                    PointOfInterest point = getFuelPointFromFeature(feature);

                    String snippet;
                    // A feature with id "FuelStopWithPrice" and key 17 gets
                    // "FuelStopWithPrice/17"; any other id takes the FuelStop prefix, e.g.
                    // "FuelStop/17".
                    switch (feature.getId()) {
                        case "FuelStopWithPrice":
                            snippet = String.format("%s/%s", "FuelStopWithPrice", feature.getProperty("key"));
                            break;

                        case "FuelStop":
                        default:
                            snippet = String.format("%s/%s", "FuelStop", feature.getProperty("key"));
                            break;
                    }
                    synchronized (points) {
                        // A later feature with the same snippet replaces the earlier point.
                        points.put(snippet, point);
                    }

                    // The snippet ends up on the marker, which is how getFuelPoint finds this
                    // point again.
                    pointStyle.setSnippet(snippet);

                    if (snippet.equals(selectedPointSnippet)) {
                        pointStyle.setIcon(getFuelPointIcon(point.isSecondary(), true));
                        selectedFeature = feature;
                    } else {
                        pointStyle.setIcon(getFuelPointIcon(point.isSecondary(), false));
                    }

                    feature.setPointStyle(pointStyle);
                }

                subscriber.onNext(selectedFeature);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public PointOfInterest getFuelPoint(Marker m) {
        synchronized (points) {
            // Returns null for a snippet not recorded by the latest build, including every marker
            // after removePointFromMap.
            return points.containsKey(m.getSnippet()) ? points.get(m.getSnippet()) : null;
        }
    }

    public BitmapDescriptor getMarkerIcon(Context context, PointOfInterest point, boolean isSelected) {
        BitmapDescriptor fuelPointIcon = null;
        // A null point gives a null icon; otherwise the icon follows the point's secondary flag
        // and the selection state.
        if (point != null) {
            fuelPointIcon = getFuelPointIcon(point.isSecondary(), isSelected);
        }

        return fuelPointIcon;
    }

    public BitmapDescriptor getMarkerIcon(Context context, GeoJsonFeature feature, boolean isSelected) {
        BitmapDescriptor fuelPointIcon = null;
        if (feature != null) {
            // A missing "secondary" property counts as primary; only a value Boolean.parseBoolean
            // reads as true, such as "TRUE", marks it secondary.
            boolean isSecondary = feature.hasProperty("secondary") && Boolean.parseBoolean(feature.getProperty("secondary"));
            fuelPointIcon = getFuelPointIcon(isSecondary, isSelected);
        }

        return fuelPointIcon;
    }

    private BitmapDescriptor getFuelPointIcon(boolean isSecondary, boolean pressed) {
        BitmapDescriptor icon;
        // Primary stops use the fuel_location drawables and secondary ones the no_primary
        // drawables, each in a selected and an unselected form.
        if (!isSecondary) {
            icon = pressed ? getFuelStopPrimaryIconSelected() : getFuelStopPrimaryIcon();
        } else {
            icon = pressed ? getFuelStopIconSelected() : getFuelStopIcon();
        }
        return icon;
    }

    private PointOfInterest getFuelPointFromFeature(GeoJsonFeature feature) {
        // A fresh point is built on each call, so every build fills the lookup with new objects.
        PointOfInterest point = new PointOfInterest();
        point.setName(feature.getProperty("companyId"));
        point.setType(feature.getId());
        point.setDescriptionLine2(feature.getProperty("address"));
        point.setDescriptionLine3(feature.getProperty("customNotes"));
        point.setPrice(feature.getProperty("fuelPrice"));
        boolean isSecondary = feature.hasProperty("secondary") && Boolean.parseBoolean(feature.getProperty("secondary"));
        point.setSecondary(isSecondary);
        return point;
    }

    //*** MAP OPERATIONS ***//
    public void addLayerToMap() {
        layer.addLayerToMap();
    }

    public void removePointFromMap() {
        // The isLayerOnMap check means a call with no layer shown only empties the lookup.
        if (layer.isLayerOnMap()) {
            layer.removeLayerFromMap();
        }

        synchronized (points) {
            points.clear();
        }
    }

    /**
     * Loaded once and cached in the field; unlike the other three icon getters this one is public.
     */
    public BitmapDescriptor getFuelStopPrimaryIconSelected() {
        if (fuelStopPrimaryIconSelected == null) {
            fuelStopPrimaryIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_location_selected);
        }
        return fuelStopPrimaryIconSelected;
    }

    @NonNull
    private BitmapDescriptor getFuelStopPrimaryIcon() {
        if (fuelStopPrimaryIcon == null) {
            fuelStopPrimaryIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_location);
        }
        return fuelStopPrimaryIcon;
    }

    @NonNull
    private BitmapDescriptor getFuelStopIcon() {
        if (fuelStopIcon == null) {
            fuelStopIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_no_primary);
        }
        return fuelStopIcon;
    }

    @NonNull
    private BitmapDescriptor getFuelStopIconSelected() {
        if (fuelStopIconSelected == null) {
            fuelStopIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_no_primary_selected);
        }
        return fuelStopIconSelected;
    }
}
