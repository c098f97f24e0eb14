/*
 * Styles the features of one GeoJSON layer for a Google map in one of two modes: points of
 * interest (route drawn in blue, trailers hidden) or trailers only (trailers labelled by id,
 * everything else hidden). Each build first takes the layer off the map and clears the lookup
 * table, then runs the styling pass on an io thread and hands the styled layer to the caller's
 * observer on the main thread; addLayerToMap puts it back. While styling, each visible point gets
 * a snippet key such as "FuelStop/2" or "Trailer/T12" and a PointOfInterest is stored under that
 * key, so a tapped marker's snippet later finds its details and its icon. Icons for the fixed
 * categories are created lazily and cached in fields.
 */
package com.vellaria.transflonowplus.util.poi;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.geojson.GeoJsonFeature;
import com.google.maps.android.geojson.GeoJsonLayer;
import com.google.maps.android.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.geojson.GeoJsonPointStyle;
import com.google.maps.android.ui.IconGenerator;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.data.model.poi.geojson.TransGeoWrapper;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PointOfInteresHelper {
    private final GoogleMap mGoogleMap;
    /**
     * Keyed by the snippet written onto each styled point, so entries only match markers produced
     * by the most recent build.
     */
    private final HashMap<String, PointOfInterest> points;
    private Context mContext;

    /**
     * Built once from the wrapper's GeoJSON; both build modes restyle the features of this same
     * layer instead of making a new one.
     */
    private final GeoJsonLayer layer;
    private TransGeoWrapper mWrapper;

    private int trailersCount;
    private boolean hasRoute;

    /**
     * Created on first use by getPOIMarkerIcon and reused afterwards.
     */
    private BitmapDescriptor weatherHazardIcon;
    private BitmapDescriptor weatherHazardIconSelected;
    private BitmapDescriptor fuelStopIcon;
    private BitmapDescriptor fuelStopIconSelected;
    private BitmapDescriptor defaultIcon;

    public PointOfInteresHelper(Context context, TransGeoWrapper wrapper, GoogleMap googleMap) {
        mGoogleMap = googleMap;
        points = new HashMap<>();
        mContext = context;
        trailersCount = 0;
        layer = new GeoJsonLayer(mGoogleMap, wrapper.getGeoJson());
        hasRoute = false;
        mWrapper = wrapper;
    }

    public TransGeoWrapper getWrapper() {
        return mWrapper;
    }

    public int getTrailersCount() {
        return trailersCount;
    }

    public boolean hasRoute() {
        return hasRoute;
    }

    /**
     * Does nothing when there is no GeoJSON or map. The counters are reset here, but the styling
     * runs asynchronously, so getTrailersCount and hasRoute only show the new values once the
     * observer has received the layer.
     */
    public void buildPOIMap(Observer<GeoJsonLayer> observer) {
        if (mWrapper.getGeoJson() != null && mGoogleMap != null) {
            trailersCount = 0;
            hasRoute = false;

            removePointFromMap();
            buildPOIMapObservable().subscribe(observer);
        }
    }

    /**
     * Same reset-and-subscribe steps as buildPOIMap, but with the trailer styling pass.
     */
    public void buildTrailersMap(Observer<GeoJsonLayer> observer) {
        if (mWrapper.getGeoJson() != null && mGoogleMap != null) {
            trailersCount = 0;
            hasRoute = false;

            removePointFromMap();
            buildTrailersMapObservable().subscribe(observer);
        }
    }

    /**
     * Styles the layer's features as points of interest; calling it again restyles the point layer.
     * @return an observable that will build the POI map
     */
    private Observable<GeoJsonLayer> buildPOIMapObservable() {
        // The body runs on an io thread because of subscribeOn, and the single onNext is delivered
        // on the main thread because of observeOn.
        return Observable.create(new Observable.OnSubscribe<GeoJsonLayer>() {
            @Override
            public void call(Subscriber<? super GeoJsonLayer> subscriber) {
                int occurrenceCount = 0;
                for (GeoJsonFeature feature : layer.getFeatures()) {
                    // The feature id, not a property, selects the category; a feature with id
                    // "Route" is the only one styled as a line.
                    if (feature.getId().equals("Route")) {
                        GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
                        lineStringStyle.setColor(Color.BLUE);
                        feature.setLineStringStyle(lineStringStyle);
                        hasRoute = true;
                    } else {
                        // Add pins to the map for points of interest.
                        GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();
                        String categoryId;
                        switch (feature.getId()) {
                            case "WeatherHazard":
                                // occurrenceCount counts every non-route feature, trailers
                                // included, so with features WeatherHazard, Trailer, FuelStop the
                                // keys are "WeatherHazard/0" and "FuelStop/2".
                                categoryId = String.format("%s/%s", "WeatherHazard", occurrenceCount);
                                points.put(categoryId, getPointOfInterestFromFeature(mContext, feature));
                                pointStyle.setSnippet(categoryId);
                                break;
                            case "FuelStop":
                                categoryId = String.format("%s/%s", "FuelStop", occurrenceCount);
                                points.put(categoryId, getPointOfInterestFromFeature(mContext, feature));
                                pointStyle.setSnippet(categoryId);
                                break;
                            case "Trailer":
                                trailersCount += 1;
                                // Trailers get no snippet and no entry in points, so
                                // getPointOfInteres returns null for them in this mode.
                                pointStyle.setVisible(false); // Don't show trailers in our map
                                break;
                            default:
                                // Any unrecognised id falls under "Custom", so getMarkerIcon later
                                // resolves it to the violet default icon.
                                categoryId = String.format("%s/%s", "Custom", occurrenceCount);
                                points.put(categoryId, getPointOfInterestFromFeature(mContext, feature));
                                pointStyle.setSnippet(categoryId);
                                break;
                        }
                        // Called for trailers too; they receive the default icon but stay
                        // invisible.
                        pointStyle.setIcon(getPOIMarkerIcon(feature.getId(), false));

                        feature.setPointStyle(pointStyle);
                        occurrenceCount++;
                    }
                }

                // On successful build of map push the layer out
                subscriber.onNext(layer);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    
    private Observable<GeoJsonLayer> buildTrailersMapObservable() {
        return Observable.create(new Observable.OnSubscribe<GeoJsonLayer>() {
            @Override
            public void call(Subscriber<? super GeoJsonLayer> subscriber) {
                // Only "Trailer" features stay visible; the route line and every other point are
                // hidden.
                for (GeoJsonFeature feature : layer.getFeatures()) {
                    GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();

                    String categoryId;
                    switch (feature.getId()) {
                        case "Trailer":
                            pointStyle.setIcon(getTrailerMarkerIcon(mContext, feature.getProperty("trailerId"), false));
                            // Keyed by trailerId, so two trailers with the same id share one key
                            // and the later one replaces the earlier entry, while trailersCount
                            // still counts both.
                            categoryId = String.format("%s/%s",
                                    "Trailer",
                                    feature.getProperty("trailerId"));

                            pointStyle.setSnippet(categoryId);
                            feature.setPointStyle(pointStyle);

                            points.put(categoryId, getPointOfInterestFromFeature(mContext, feature));

                            trailersCount += 1; // Count the trailer that we found.
                            break;
                        case "Route":
                            GeoJsonLineStringStyle lineStringStyle = new GeoJsonLineStringStyle();
                            lineStringStyle.setVisible(false);

                            feature.setLineStringStyle(lineStringStyle);
                            break;
                        default:
                            pointStyle.setVisible(false);
                            feature.setPointStyle(pointStyle);
                            break;
                    }
                }

                subscriber.onNext(layer);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public PointOfInterest getPointOfInteres(Marker marker) {
        // The snippet is the key written during the last build; null is returned when the marker
        // was not styled with one or the points were cleared by a rebuild.
        if (points.containsKey(marker.getSnippet())) {
            return points.get(marker.getSnippet());
        }
        return null;
    }

    public HashMap<String, PointOfInterest> getPoints() {
        return points;
    }

    public BitmapDescriptor getMarkerIcon(Context context, @NonNull Marker marker, boolean selected) {
        // Rebuilds the icon from the snippet alone: "Trailer/T12" gives a generated label "T12",
        // while "FuelStop/3" gives the cached fuel icon; "Custom" has no case of its own and
        // yields the default icon.
        String[] names = marker.getSnippet().split("/");
        if (names[0].equals("Trailer")) {
            return getTrailerMarkerIcon(context, names[1], selected);
        } else {
            return getPOIMarkerIcon(names[0], selected);
        }
    }

    /**
     * Gets a reference to the BitmapDescription of the icon that represents this category.
     * This is used to assign icons to markers.
     *
     * @param category Type of POI to get.
     * @param selected whether marker is selected or unselected;
     * @return Always returns a BitmapDescriptor.
     */
    @NonNull
    private BitmapDescriptor getPOIMarkerIcon(@NonNull final String category,
                                                boolean selected) {
        BitmapDescriptor icon;
        // Each descriptor is created from its resource only once; later calls return the cached
        // field.
        if (selected) {
            switch (category) {
                case "WeatherHazard":
                    if (weatherHazardIconSelected == null) {
                        weatherHazardIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.hazard_point_selected);
                    }
                    icon = weatherHazardIconSelected;
                    break;
                case "FuelStop":
                    if (fuelStopIconSelected == null) {
                        fuelStopIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_location_selected);
                    }
                    icon = fuelStopIconSelected;
                    break;
                default:
                    if (defaultIcon == null) {
                        // The default icon is shared by the selected and unselected branches, so
                        // custom markers look the same when selected.
                        defaultIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET);
                    }
                    icon = defaultIcon;
                    break;
            }
        } else {
            switch (category) {
                case "WeatherHazard":
                    if (weatherHazardIcon == null) {
                        weatherHazardIcon = BitmapDescriptorFactory.fromResource(R.drawable.hazard_point);
                    }
                    icon = weatherHazardIcon;
                    break;
                case "FuelStop":
                    if (fuelStopIcon == null) {
                        fuelStopIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_fuel_location);
                    }
                    icon = fuelStopIcon;
                    break;
                default:
                    if (defaultIcon == null) {
                        defaultIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET);
                    }
                    icon = defaultIcon;
            }
        }
        return icon;
    }

    /**
     * Gets the icon to show the trailer id
     * @param context application context
     * @param trailerId id of the trailer to put on map
     * @param selected selected icon type
     * @return bitmap descriptor of icon
     */
    private BitmapDescriptor getTrailerMarkerIcon(Context context, String trailerId, boolean selected) {
        BitmapDescriptor icon;
        // Unlike category icons these are generated anew on every call, since each carries its own
        // trailer id text.
        IconGenerator iconGenerator = new IconGenerator(context);
        if (selected) {
            // Selection is shown only by the black background; the text is the same trailer id.
            iconGenerator.setColor(Color.BLACK);
            icon = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(trailerId));
        } else {
            icon = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(trailerId));
        }
        return icon;
    }

    private PointOfInterest getPointOfInterestFromFeature(Context context, @NonNull GeoJsonFeature feature) {
        PointOfInterest poi;
        // Chooses which feature properties fill the name and description lines; unknown ids get
        // only a name equal to the id and no type.
        switch (feature.getId()) {
            case "WeatherHazard":
                poi = new PointOfInterest();
                poi.setName(feature.getProperty("name"));
                poi.setType("WeatherHazard");
                poi.setDescriptionLine2(buildWeatherDetailsString(feature));
                poi.setDescriptionLine3(feature.getProperty("date"));
                break;
            case "Trailer":
                poi = new PointOfInterest();
                poi.setName(buildTrailerDetailsString(feature));
                poi.setType("Trailer");

                // Uses the "assigned to" label only when the property exists and parses as true;
                // missing or any other value picks the "not assigned" label.
                if (feature.hasProperty("assignedTo") && Boolean.parseBoolean(feature.getProperty("assignedTo"))) {
                    poi.setDescriptionLine2(context.getString(R.string.trailer_selection_assigned_to));
                } else {
                    poi.setDescriptionLine2(context.getString(R.string.trailer_selection_not_assigned_to));
                }
                break;
            case "FuelStop":
                poi = new PointOfInterest();
                poi.setName(feature.getProperty("companyId"));
                poi.setType("FuelStop");
                poi.setDescriptionLine2(feature.getProperty("address"));
                poi.setDescriptionLine3(feature.getProperty("customNotes"));
                break;
            default:
                poi = new PointOfInterest();
                poi.setName(feature.getId());
                break;
        }
        return poi;
    }

    /**
     * Appends only the properties present, so wind 30 and snow 2 give "Wind = 30 mph, Snow = 2''",
     * wind alone keeps the trailing ", ", and no properties give an empty string.
     */
    private String buildWeatherDetailsString(GeoJsonFeature feature) {
        StringBuilder description = new StringBuilder();
        if (feature.hasProperty("wind")) {
            description.append(String.format("%s = %s mph, ", "Wind", feature.getProperty("wind")));
        }
        if (feature.hasProperty("ice")) {
            description.append(String.format("%s = %s'', ", "Ice", feature.getProperty("ice")));
        }
        if (feature.hasProperty("snow")) {
            description.append(String.format("%s = %s''", "Snow", feature.getProperty("snow")));
        }
        return description.toString();
    }

    private String buildTrailerDetailsString(GeoJsonFeature feature) {
        StringBuilder description = new StringBuilder();
        // With company "North" and trailerId "T12" the name is "North - T12"; with only one of
        // them it is that value; with neither it is empty.
        if (feature.hasProperty("company") && feature.hasProperty("trailerId")) {
            description.append(String.format("%s - %s", feature.getProperty("company"), feature.getProperty("trailerId")));
        } else if (feature.hasProperty("trailerId")) {
            description.append(String.format("%s", feature.getProperty("trailerId")));
        } else if (feature.hasProperty("company")) {
            description.append(String.format("%s", feature.getProperty("company")));
        }
        return description.toString();
    }

    /**
     * The build methods take the layer off the map and never add it back, so this call is what
     * shows the styled features.
     */
    public void addLayerToMap() {
        layer.addLayerToMap();
    }

    private void removePointFromMap() {
        // Removal is guarded so it is only attempted while the layer is shown; the points table is
        // cleared either way so stale snippet keys cannot match.
        if (layer.isLayerOnMap()) {
            layer.removeLayerFromMap();
        }
        points.clear();
    }
}
