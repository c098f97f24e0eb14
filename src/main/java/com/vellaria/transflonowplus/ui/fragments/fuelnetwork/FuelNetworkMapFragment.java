/*
 * Shows fuel network points around the map camera for the active recipient, and lets the user open
 * details and a weather forecast for a tapped point. onStart reads the active recipient to decide
 * whether the fuel network and forecasts are enabled. Each camera idle then schedules a delayed
 * request; pointsObserver replaces the previous FuelNetworkHelper layer with one built from the
 * returned GeoJSON, and mPointRenderObserver adds that layer and keeps the emitted feature. Marker
 * and map clicks share previousSelectedMarker, its snippet and selectedFeature, so the highlighted
 * icon can be reset before another point is chosen.
 */
package com.vellaria.transflonowplus.ui.fragments.fuelnetwork;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.geojson.GeoJsonFeature;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.integration.model.out.FuelNetworkRequestModel;
import com.vellaria.transflonowplus.processor.integration.operations.GetFuelNetworkOperation;
import com.vellaria.transflonowplus.ui.activities.weather.forecast.ForecastActivity;
import com.vellaria.transflonowplus.ui.adapters.poi.POIDetailsAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseMapFragment;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.fuelnetwork.FuelNetworkHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observer;

/**
 * Fuel Network Map Fragment
 */
public class FuelNetworkMapFragment extends BaseMapFragment {

    private static final String TAG = Log.getNormalizedTag(FuelNetworkMapFragment.class);
    /**
     * Feature from the last render; DisablePreviousMarker uses it to restore the default icon when
     * no marker is stored.
     */
    private GeoJsonFeature selectedFeature;
    // recipient info
    private boolean hasFeatureEnabled;
    private RecipientHelper mRecipient;
    private FuelNetworkHelper fuelNetworkHelper;
    /**
     * Pending delayed request, kept so that a newer camera move can cancel it before it runs.
     */
    private Runnable mRequestFuelNetworkRunnable;
    /**
     * Both weather fields stay unset unless the recipient has a non-empty weather key; see
     * InitWeatherConfig.
     */
    private boolean allowWeatherReport;
    private String weatherApiKey;

    private Observer<JSONObject> pointsObserver = new Observer<JSONObject>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(JSONObject geoJsonObject) {
            // Drops the response if the fragment is detached or the map is gone, since the helper
            // draws on mGoogleMap.
            if (isDetached() || geoJsonObject == null || mGoogleMap == null) {
                Log.d(TAG, "No points available");
                return;
            }
            // The old markers are about to be removed, so the stored marker would no longer refer
            // to a live marker.
            previousSelectedMarker = null;

            if (null != fuelNetworkHelper) { //check to remove previous fuel network layer
                fuelNetworkHelper.removePointFromMap();
            }

            fuelNetworkHelper = new FuelNetworkHelper(getBaseActivity(), geoJsonObject, mGoogleMap);
            // Passes the snippet of the last tapped marker, or an empty string after a map click,
            // together with the observer that adds the layer.
            fuelNetworkHelper.buildFuelNetworkMap(previousSelectedMarkerSnipped, mPointRenderObserver);
        }
    };

    private Observer<GeoJsonFeature> mPointRenderObserver = new Observer<GeoJsonFeature>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(GeoJsonFeature feature) {
            // Each emitted feature adds the helper's layer to the map and becomes selectedFeature.
            fuelNetworkHelper.addLayerToMap();
            selectedFeature = feature;
        }
    };

    POIDetailsAdapter.ForecastButtonAction forecastButtonAction = new POIDetailsAdapter.ForecastButtonAction() {
        @Override
        public void OnForecastButtonClicked(LatLng point) {
            getForecastFromMarker(point);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        mRecipient = Chest.getRecipientActived(getBaseActivity());
        // The feature is on only when the recipient exists, customer integration is enabled and
        // that integration enables the fuel network; otherwise onCameraIdle requests nothing.
        hasFeatureEnabled = (mRecipient != null && mRecipient.isCustomerIntegrationEnabled() && mRecipient.getCustomerIntegration().isFuelNetworkEnabled());
        InitWeatherConfig();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
    }

    @Override
    public void onCameraIdle() {
        if (hasFeatureEnabled) {
            requestPoints(mGoogleMap.getCameraPosition());
            super.onCameraIdle();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        // The snippet is cleared first, so any rebuild gets an empty snippet. The rebuild runs
        // only when DisablePreviousMarker had no marker or feature to reset and a helper exists.
        previousSelectedMarkerSnipped = "";
        if (!DisablePreviousMarker() && fuelNetworkHelper != null) {
            fuelNetworkHelper.buildFuelNetworkMap(previousSelectedMarkerSnipped, mPointRenderObserver);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Resets any previous highlight and empties the details panel before the new tap is
        // handled.
        DisablePreviousMarker();
        // Taps on the user's own location marker fall through to return false.
        if (!marker.equals(mMyLocationMarker)) {
            PointOfInterest selectedFuelNetworkPoint = null;
            if (fuelNetworkHelper != null) {
                selectedFuelNetworkPoint = fuelNetworkHelper.getFuelPoint(marker);
                // Markers the helper does not know are left unhandled, and false lets the map
                // apply its default marker behavior.
                if (selectedFuelNetworkPoint == null) {
                    return false;
                }
                marker.setIcon(fuelNetworkHelper.getMarkerIcon(getActivity(),selectedFuelNetworkPoint, true));
            }
            if (selectedFuelNetworkPoint != null) {
                // Copies the marker's coordinates and the forecast flag into the point before it
                // is shown in the details view.
                selectedFuelNetworkPoint.setLatitude(marker.getPosition().latitude);
                selectedFuelNetworkPoint.setLongitude(marker.getPosition().longitude);
                selectedFuelNetworkPoint.setForecastAllowed(allowWeatherReport);
                List<PointOfInterest> pointOfInterestList = new ArrayList<>();
                try{
                    pointOfInterestList.add(selectedFuelNetworkPoint);
                    // Builds the adapter for a one-item list and adds only its first view to the
                    // container; a failure is logged, and the tap still counts as handled.
                    POIDetailsAdapter pointDetailsAdapter = new POIDetailsAdapter(this.getActivity(),pointOfInterestList, forecastButtonAction);
                    mPointDetailsContainer.addView(pointDetailsAdapter.getView(0, null, mPointDetailsContainer));
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }
                //Store selected Marker and Snippet
                previousSelectedMarker = marker;
                previousSelectedMarkerSnipped = marker.getSnippet();
                return true;
            }
        }
        return false;
    }


    /**
     * Returns true when it restored a default icon, using the stored marker first and
     * selectedFeature otherwise; in every case it empties the details panel.
     */
    private boolean DisablePreviousMarker() {
        boolean result = false;
        //Return mark to default icon
        if (previousSelectedMarker != null && fuelNetworkHelper != null) {
            previousSelectedMarker.setIcon(fuelNetworkHelper.getMarkerIcon(getActivity(),fuelNetworkHelper.getFuelPoint(previousSelectedMarker), false));
            result = true;
        }
        else if(selectedFeature != null && fuelNetworkHelper != null) {
            selectedFeature.getPointStyle().setIcon(fuelNetworkHelper.getMarkerIcon(getBaseActivity(),selectedFeature, false));
            result = true;
        }
        mPointDetailsContainer.removeAllViews();
        return result;
    }

    public void InitWeatherConfig() {
        // Only turns forecasts on; nothing in this class sets allowWeatherReport back to false.
        if (mRecipient!= null && !TextUtils.isEmpty(mRecipient.getWeatherKey())) {
            allowWeatherReport = true;
            weatherApiKey = mRecipient.getWeatherKey();
        }
    }

    /**
     * Debounces camera moves: each call cancels the pending request and schedules a new one 1500
     * ms later, so rapid pans produce a single request for the final position.
     */
    private void requestPoints(CameraPosition cameraPosition) {
        if (mRequestFuelNetworkRunnable != null) {
            mHandler.removeCallbacks(mRequestFuelNetworkRunnable);
        }
        // The request model is built now from this camera position, not when the runnable runs.
        final FuelNetworkRequestModel model = createRequestModel(cameraPosition);
        mRequestFuelNetworkRunnable = new Runnable() {
            @Override
            public void run() {
                Processor<JSONObject> processor = new Processor<>();
                processor.performOperation(Processor.getId(), new GetFuelNetworkOperation(getBaseActivity(), mRecipient.getRecipientId(), mRecipient.getCustomerIntegration(), model), pointsObserver);
            }
        };
        mHandler.postDelayed(mRequestFuelNetworkRunnable, 1500L);
    }

    @NonNull
    private FuelNetworkRequestModel createRequestModel(CameraPosition cameraPosition) {
        // Retrieve mRadiusMiles
        int mRadiusMiles = (int) getRadiusInMiles(cameraPosition, mGoogleMap.getProjection());

        // Set a default value if mRadiusMiles are 0
        if (mRadiusMiles == 0) {
            mRadiusMiles = BehaviorHelper.getDefaultTruckStopMapRequestMiles();
        }

        // Build the request model
        FuelNetworkRequestModel model = new FuelNetworkRequestModel();
        model.setLatitude(cameraPosition.target.latitude);
        model.setLongitude(cameraPosition.target.longitude);
        model.setRadius(mRadiusMiles);
        return model;
    }

    /**
     * Returns false without launching anything when no weather key was configured.
     */
    public boolean getForecastFromMarker(final LatLng latLng) {
        if (allowWeatherReport) {
            ForecastActivity.launch(getActivity(), weatherApiKey, latLng, "");
            return true;
        }
        return false;
    }
}
