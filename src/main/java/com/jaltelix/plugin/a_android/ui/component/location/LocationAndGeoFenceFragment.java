/*
 * Location-aware fragment that hosts a Google map, centring it on each reported position with a
 * marker and drawing the geofence outline as a polygon. readView creates a map fragment, stores
 * the map once it is ready and places it in the container; setMapInfo redraws everything on each
 * call and does nothing until the map has arrived. The message texts for the base class error
 * dialogs come from three map-specific string resources.
 */
package com.jaltelix.plugin.a_android.ui.component.location;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.jaltelix.plugin.R;
import com.jaltelix.plugin.d_entity.bean.ui.MapInfo;

import java.util.Date;

public class LocationAndGeoFenceFragment extends LocationAwareFragment {

    /**
     * Used only for the first camera move; later updates keep whatever zoom the camera has at that
     * moment, so a user's zoom survives location updates.
     */
    private static final float ZOOM_LEVEL = 16f;
    private GoogleMap map;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pfj_fragment_map, container, false);
    }

    @Override
    protected void readView(final View view) {

        final MapFragment mapFragment = new MapFragment();
        // The map arrives asynchronously, so map stays null until this runs and any setMapInfo
        // calls before then are dropped.
        mapFragment.getMapAsync(map -> {
            this.map = map;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0.0, 0.0), ZOOM_LEVEL));
        });

        getActivity().getFragmentManager()
            .beginTransaction()
            .replace(R.id.map_container, mapFragment)
            .commit();
    }

    @Override
    protected void configView() {
    }

    @Override
    public void setMapInfo(final MapInfo mapInfo) {
        if (map != null) {
            final LatLng myLocation = new LatLng(mapInfo.lat, mapInfo.lng);
            // Clearing first removes the previous marker and polygon, so each update shows only
            // the latest position and outline.
            map.clear();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, map.getCameraPosition().zoom));
            map.addMarker(new MarkerOptions()
                    .title("Location " + new Date().toString())
                    .position(myLocation));

            final PolygonOptions geofence = new PolygonOptions().geodesic(true);
            geofence.strokeColor(ContextCompat.getColor(getActivity(), R.color.pfj_orange));
            geofence.fillColor(ContextCompat.getColor(getActivity(), R.color.pfj_transparent_orange));

            for (final Double[] geoPoint : mapInfo.geofence) {
                // Each point is read as latitude at index 0 and longitude at index 1.
                geofence.add(new LatLng(geoPoint[0], geoPoint[1]));
            }
            // The first point is added again to close the outline, when there is one.
            if (!mapInfo.geofence.isEmpty()) {
                geofence.add(new LatLng(mapInfo.geofence.get(0)[0], mapInfo.geofence.get(0)[1]));
            }

            map.addPolygon(geofence);
        }
    }

    @Override
    protected int getGpsPermissionErrorString() {
        return R.string.pfj_map_missing_gps_permission_error;
    }

    @Override
    protected int getGpsTurnedOffErrorString() {
        return R.string.pfj_map_gps_turned_off_error;
    }

    @Override
    protected int getGpsMissingErrorString() {
        return R.string.pfj_map_missing_gps_hardware_error;
    }
}
