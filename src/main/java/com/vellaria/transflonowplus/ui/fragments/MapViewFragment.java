/*
 * Hosts a MapView built in code and forwards each fragment lifecycle call to it, as MapView
 * requires. The view is created with the saved bundle in onCreateView and destroyed in
 * onDestroyView. getMapAsync uses mMapView, so it works only after onCreateView has run; before
 * that the field is null.
 */
package com.vellaria.transflonowplus.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * A map fragment on the support library the host is built with (the served maps library's own
 * SupportMapFragment is built on AndroidX): onCreateView gives the map's view, and
 * {@link #getMapAsync(OnMapReadyCallback)} hands the map over once it is ready. The map view
 * follows the fragment's lifecycle.
 */
public class MapViewFragment extends Fragment {

    private MapView mMapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        // MapView must get onCreate with the saved bundle before any other forwarded call.
        mMapView.onCreate(savedInstanceState);
        return mMapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mMapView.getMapAsync(callback);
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
        // Pause and stop are forwarded before super, mirroring start and resume, which are
        // forwarded after it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State can be saved when no view was ever created; the map's own state is then skipped.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The map is torn down with the view. mMapView keeps pointing at the destroyed view until
        // onCreateView builds a new one.
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }
}
