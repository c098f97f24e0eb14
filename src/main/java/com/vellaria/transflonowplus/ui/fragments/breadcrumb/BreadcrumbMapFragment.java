/*
 * Shows stored breadcrumb points as markers on the map. Once the map is ready,
 * loadBreadcrumbPoints runs a GetBreadcrumbOperation through a Processor. breadcrumbObserver
 * receives the resulting list and passes any non-empty list to showPoints, which places one marker
 * per point titled with its timestamp. Tapping a marker only opens its info window.
 */
package com.vellaria.transflonowplus.ui.fragments.breadcrumb;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.transflonowplus.data.model.breadcrumb.BreadcrumbModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.operations.impl.breadcrumb.GetBreadcrumbOperation;
import com.vellaria.transflonowplus.ui.fragments.BaseMapFragment;
import com.vellaria.transflonowplus.util.Log;

import java.util.List;

import rx.Observer;

/**
 * Breadcrumb Fragment
 */
public class BreadcrumbMapFragment extends BaseMapFragment {

    private static final String TAG = Log.getNormalizedTag(BreadcrumbMapFragment.class);

    /**
     * Receives the breadcrumb list from the operation; a null or empty list is logged and ignored,
     * so the map keeps whatever markers it already has.
     */
    private Observer<List<BreadcrumbModel>> breadcrumbObserver = new Observer<List<BreadcrumbModel>>() {
        @Override
        public void onCompleted() { }

        @Override
        public void onError(Throwable e) { }

        @Override
        public void onNext(List<BreadcrumbModel> breadcrumbList) {
            if (breadcrumbList == null || breadcrumbList.size() == 0) {
                Log.d(TAG, "No points available");
                return;
            }
            showPoints(breadcrumbList);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Loading waits until the map exists, because showPoints draws on mGoogleMap.
        loadBreadcrumbPoints();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the tap as handled once the info window with the timestamp title is
        // shown.
        marker.showInfoWindow();
        return true;
    }

    private void loadBreadcrumbPoints() {
        Processor<List<BreadcrumbModel>> processor = new Processor<>();
        processor.performOperation(Processor.getId(), new GetBreadcrumbOperation(getContext()), breadcrumbObserver);
    }

    /**
     * Reuses one MarkerOptions, resetting its position and title before each addMarker call; a
     * point at 40.0, -75.0 with timestamp T gets a marker at that spot titled "timestamp: T".
     */
    private void showPoints(List<BreadcrumbModel> breadcrumbList) {
        MarkerOptions markerOptions = new MarkerOptions();
        for (BreadcrumbModel breadcrumb : breadcrumbList) {
            LatLng position = new LatLng(breadcrumb.getLatitude(), breadcrumb.getLongitude());
            markerOptions.position(position);
            markerOptions.title(String.format("timestamp: %s", breadcrumb.getTimeStamp()));
            mGoogleMap.addMarker(markerOptions);
        }
    }
}
