/*
 * Draws the weather and the driver's load stops on the BaseMapFragment map. Once the map is ready,
 * GetStopsForWeatherOperation returns stops, which become markers that are drawn and also kept in
 * mStopMarkers. Each time the camera settles, a weather request for the visible bounds and whole
 * zoom level runs. Its answer wipes the map and redraws, in order, the location marker, the kept
 * stop markers and the new weather markers. mStopMarkers is the shared state that lets the stops
 * outlive each clear.
 */
package com.vellaria.transflonowplus.ui.fragments.weather;

import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.weather.operations.GetStopsForWeatherOperation;
import com.vellaria.transflonowplus.processor.weather.operations.GetWeatherForZoneOperation;
import com.vellaria.transflonowplus.ui.fragments.BaseMapFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather map: each time the map comes to rest, the weather of the area shown is asked for
 * (with the fleet's weather key) and drawn as markers, beside a marker for each stop of the
 * driver's loads (weather_stops).
 */
public class WeatherMapFragment extends BaseMapFragment {

    /**
     * Filled only by onMapReady's callback and never emptied here; onCameraIdle redraws from it
     * after clear() has removed every marker.
     */
    private final List<MarkerOptions> mStopMarkers = new ArrayList<>();

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        new Processor<List<StopModel>>().performOperation(Processor.getId(),
                new GetStopsForWeatherOperation(getActivity().getApplicationContext()),
                new SimpleObserver<List<StopModel>>() {
                    @Override
                    public void onNext(List<StopModel> stops) {
                        // The answer can arrive after mGoogleMap has gone null, and the list
                        // itself may be null; either way nothing is drawn or kept.
                        if (mGoogleMap == null || stops == null) {
                            return;
                        }
                        for (StopModel stop : stops) {
                            DirectionModel address = stop.getAddress();
                            // A stop without an address has no position for a marker, so it is
                            // skipped.
                            if (address != null) {
                                MarkerOptions marker = new MarkerOptions().title(address.getName())
                                        .position(new LatLng(address.getLat(), address.getLng()));
                                mStopMarkers.add(marker);
                                mGoogleMap.addMarker(marker);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }

    @Override
    public void onCameraIdle() {
        super.onCameraIdle();
        // The active recipient's weather key is appended as the APPID query parameter to the base
        // URL from BehaviorHelper.
        Uri weatherUri = Uri.parse(BehaviorHelper.getWeatherUrl()).buildUpon()
                .appendQueryParameter("APPID", Chest.getRecipientActived(getActivity()).getWeatherKey()).build();
        // The zoom is truncated to an int, so 7.8 sends 7; the bounds are those visible when the
        // camera stopped.
        new Processor<List<MarkerOptions>>().performOperation(Processor.getId(),
                new GetWeatherForZoneOperation(getActivity().getApplicationContext(), weatherUri,
                        mGoogleMap.getProjection().getVisibleRegion().latLngBounds,
                        (int) mGoogleMap.getCameraPosition().zoom),
                new SimpleObserver<List<MarkerOptions>>() {
                    @Override
                    public void onNext(List<MarkerOptions> markers) {
                        if (mGoogleMap == null) {
                            return;
                        }
                        // clear() also removes the stop and location markers, so both are added
                        // back before the weather markers. Without the clear, each camera move
                        // would pile new weather markers on the old ones.
                        mGoogleMap.clear();
                        if (myLocation != null) {
                            createMyLocationMarker(myLocation);
                        }
                        for (MarkerOptions stop : mStopMarkers) {
                            mGoogleMap.addMarker(stop);
                        }
                        for (MarkerOptions marker : markers) {
                            mGoogleMap.addMarker(marker);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }
                });
    }
}
