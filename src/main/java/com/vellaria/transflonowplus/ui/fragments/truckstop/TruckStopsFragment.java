/*
 * Shows nearby truck stops as map markers and shows details for the stop the user taps. When the
 * camera stops moving, a radius is worked out from the visible area and a delayed request is
 * posted. Its results arrive through the observer, which redraws every marker. Each marker's
 * snippet holds the stop name, which links the marker to its model in the name map and lets the
 * selection survive a redraw. The redraw and the marker-click handler share one lock, and the
 * map-click handler also resets the selection fields.
 */
package com.vellaria.transflonowplus.ui.fragments.truckstop;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.ui.activities.truckstop.TruckStopActivity;
import com.vellaria.transflonowplus.ui.adapters.maps.AddressAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseMapFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;

public class TruckStopsFragment extends BaseMapFragment {

    private static final String TAG = LogUtils.makeLogTag(TruckStopsFragment.class);
    /**
     * Guards the name map and the selection state between redraws and marker clicks.
     */
    private final Object lock = new Object();
    /**
     * Feature filter sent with each truck stop request. It is set once in onCreate.
     */
    private String truckStopFilter;

    /**
     * Receives truck stop lists from the processor and redraws the map for each list.
     */
    private Observer<List<TruckstopModel>> stopsObserver = new Observer<List<TruckstopModel>>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(List<TruckstopModel> stopModelList) {
            updateMapWithPointList(stopModelList);
        }
    };

    private BitmapDescriptor truckStopIcon;
    private BitmapDescriptor truckStopIconSelected;
    /**
     * Maps each stop name to its stop and is rebuilt on each redraw. Marker snippets are the keys,
     * so of two stops with the same name only the last one listed is kept.
     */
    private HashMap<String, TruckstopModel> mAddresses;
    /**
     * The pending delayed request, kept so that a newer request can cancel it.
     */
    private Runnable mRequestTruckStopRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps an existing filter. Otherwise it reads the filter from the host activity's intent
        // and falls back to no filter when the extra is absent.
        if (truckStopFilter == null) {
            truckStopFilter = getActivity().getIntent().getStringExtra("extra_feature");
            if (truckStopFilter == null) {
                truckStopFilter = TruckStopActivity.TruckStopsFeaturesFilter.NO_FILTER;
            }
        }
        mAddresses = new HashMap<>();
    }

    private void updateMapWithPointList(List<TruckstopModel> addresses) {
        synchronized (lock) {
            // Remember the selected marker's snippet so it can be selected again after redrawing
            if (previousSelectedMarker != null && !previousSelectedMarker.equals(mMyLocationMarker)) {
                previousSelectedMarkerSnipped = previousSelectedMarker.getSnippet();
            }
            // Clean all stuff
            previousSelectedMarker = null;
            // Clearing the map removes every marker, including the own-location marker, which is
            // added again below when the location is valid.
            mGoogleMap.clear();
            mAddresses.clear();

            if (LocationUtils.isLocationValid(myLocation)) {
                createMyLocationMarker(myLocation);
            }

            // The anchor is given as fractions of the icon's width and height. The point 26.25%
            // from the left and 86.25% from the top sits on the stop's coordinates.
            float anchorU = 0.2625f;
            float anchorV = 0.8625f;

            for (TruckstopModel model : addresses) {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(model.getLat(), model.getLng()))
                        .anchor(anchorU, anchorV)
                        .snippet(model.getName());

                // A stop whose name matches the remembered snippet is drawn with the selected icon
                // and becomes the selected marker again, so a redraw keeps the highlight.
                if (!TextUtils.isEmpty(previousSelectedMarkerSnipped) && previousSelectedMarkerSnipped.equals(model.getName())) {
                    options.icon(getTruckStopIconSelected());
                    previousSelectedMarker = mGoogleMap.addMarker(options);
                } else {
                    options.icon(getTruckStopIcon());
                    mGoogleMap.addMarker(options);
                }

                mAddresses.put(model.getName(), model);
            }
        }
    }

    @Override
    public void onCameraIdle() {
        // The radius is truncated to whole miles, so a view under one mile gives 0 (for example,
        // 0.8 becomes 0). In that case the default request radius is used.
        int requestRadius = (int) getRadiusInMiles(mGoogleMap.getCameraPosition(), mGoogleMap.getProjection());
        if (requestRadius == 0) {
            requestRadius = BehaviorHelper.getDefaultTruckStopMapRequestMiles();
        }

        requestTruckStopList(requestRadius);
        super.onCameraIdle();
    }

    private void requestTruckStopList(final int requestRadius) {
        // The pending request is cancelled before a new one is posted. As a result, a series of
        // camera stops less than 1.5 seconds apart sends only the last request.
        if (mRequestTruckStopRunnable != null)
            mHandler.removeCallbacks(mRequestTruckStopRunnable);

        mRequestTruckStopRunnable = new Runnable() {
            @Override
            public void run() {
                // mPrevTarget is read when the runnable runs, not when it is posted.
                ProcessorHelper.getInstance().getTruckstops(MapUtils.getLocation(mPrevTarget), requestRadius, truckStopFilter, stopsObserver);
            }
        };
        mHandler.postDelayed(mRequestTruckStopRunnable, 1500L);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Stays false for the own-location marker, so the map's default click behavior runs. Any
        // other marker is consumed.
        boolean handled = false;
        Log.d(TAG, "on Marker Click");
        synchronized (lock) {
            // The details panel is emptied first, so at most one stop's details are shown.
            mPointDetailsContainer.removeAllViews();
            if (!marker.equals(mMyLocationMarker)) {
                if (previousSelectedMarker != null && !previousSelectedMarker.equals(mMyLocationMarker))
                    previousSelectedMarker.setIcon(getTruckStopIcon());

                marker.setIcon(getTruckStopIconSelected());

                // A marker whose snippet has no entry in the map leaves the panel empty but is
                // still selected.
                if (mAddresses.containsKey(marker.getSnippet())) {
                    List<TruckstopModel> truckstop = new ArrayList<TruckstopModel>();
                    truckstop.add(mAddresses.get(marker.getSnippet()));
                    AddressAdapter adapter = new AddressAdapter(getActivity(), truckstop);
                    mPointDetailsContainer.addView(adapter.getView(0, null, mPointDetailsContainer));
                }

                previousSelectedMarker = marker;
                previousSelectedMarkerSnipped = marker.getSnippet();
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        if (previousSelectedMarker != null && !previousSelectedMarker.equals(mMyLocationMarker))
            previousSelectedMarker.setIcon(getTruckStopIcon());

        // An empty snippet never matches during a redraw, so no stop is highlighted again.
        previousSelectedMarkerSnipped = "";
        previousSelectedMarker = null;

        mPointDetailsContainer.removeAllViews();
    }

    public BitmapDescriptor getTruckStopIconSelected() {
        // Each icon is built on first use and then reused for every marker.
        if (truckStopIconSelected == null)
            truckStopIconSelected = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point_selected);
        return truckStopIconSelected;
    }

    public BitmapDescriptor getTruckStopIcon() {
        if (truckStopIcon == null)
            truckStopIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point);
        return truckStopIcon;
    }
}
