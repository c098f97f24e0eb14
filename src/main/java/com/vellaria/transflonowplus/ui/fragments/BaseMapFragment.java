/*
 * Hosts a MapView inside a fragment: it inflates the map and the details panel, forwards each
 * fragment lifecycle call to the MapView, and asks for the map asynchronously. When the map is
 * ready, it registers this fragment for camera-idle, map-click and marker-click events, places a
 * marker at the last known device location and moves the camera there. The camera target is
 * recorded each time the camera stops, and a tap on empty map clears the details panel. Subclasses
 * work with what is on screen through the protected fields and getRadiusInMiles.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.LocationUtils;

/**
 * A map screen: a {@link MapView} over a panel for the details of the chosen point. Subclasses
 * get the map in {@link #mGoogleMap} once {@link #onMapReady(GoogleMap)} is called, and the
 * camera, click and marker events.
 */
public class BaseMapFragment extends BaseFragment implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Meters in one statute mile, used to turn the meters from Location.distanceBetween into
     * miles.
     */
    private static final double METERS_PER_MILE = 1609.344;

    /**
     * Runs posted work on the main thread, where calls on the map must be made.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until onMapReady runs, so code that can run earlier must check it.
     */
    protected GoogleMap mGoogleMap;
    protected MapView mMapView;
    protected LinearLayout mPointDetailsContainer;
    protected Location myLocation;
    protected Marker mMyLocationMarker;
    protected Marker previousSelectedMarker;
    protected String previousSelectedMarkerSnipped;
    /** Where the camera last came to rest. */
    protected LatLng mPrevTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base_map, container, false);
        mMapView = (MapView) root.findViewById(R.id.map_view);
        mPointDetailsContainer = (LinearLayout) root.findViewById(R.id.ll_point_details_container);
        // The MapView needs onCreate before getMapAsync and before the other lifecycle calls
        // forwarded below.
        mMapView.onCreate(savedInstanceState);
        // onMapReady is called later on the main thread, which can be after this method has
        // returned.
        mMapView.getMapAsync(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // On the way down, the MapView is paused, stopped and destroyed before the fragment's own
        // teardown, the reverse of the way up, where super runs first.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view rather than with the fragment, because the MapView belongs to
        // this view and the next onCreateView creates a new one.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnMapClickListener(this);
        mGoogleMap.setOnMarkerClickListener(this);
        // Read only here, once the map is ready; nothing in this class updates it as the device
        // moves.
        myLocation = getLastKnownLocation();
        if (LocationUtils.isLocationValid(myLocation)) {
            createMyLocationMarker(myLocation);
            // moveCamera jumps to zoom level 10 at once, without animation.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 10f));
        }
    }

    @Override
    public void onCameraIdle() {
        // Recorded each time panning or zooming ends, so subclasses can compare it with the next
        // target.
        mPrevTarget = mGoogleMap.getCameraPosition().target;
    }

    /** A tap on the map away from any marker closes the details panel. */
    @Override
    public void onMapClick(LatLng latLng) {
        mPointDetailsContainer.removeAllViews();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map run its default marker behaviour: it centres on the marker
        // and opens its info window.
        return false;
    }

    protected void createMyLocationMarker(Location location) {
        mMyLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location)));
    }

    /** Half the diagonal of the visible region, in miles. */
    protected double getRadiusInMiles(CameraPosition cameraPosition, Projection projection) {
        // Measures from the camera target to the far right corner of the visible region. Example:
        // a distance of 16,093.44 m gives 10 miles.
        VisibleRegion region = projection.getVisibleRegion();
        float[] results = new float[1];
        Location.distanceBetween(cameraPosition.target.latitude, cameraPosition.target.longitude,
                region.farRight.latitude, region.farRight.longitude, results);
        return results[0] / METERS_PER_MILE;
    }

    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried first, and the network provider is the fallback when GPS has no stored
            // fix; either can return null, and so can this method.
            Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
