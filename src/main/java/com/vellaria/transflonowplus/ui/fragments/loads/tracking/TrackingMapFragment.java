/*
 * Shows one load's stops, the device position and optional points of interest, route and trailers
 * on a Google map. onMapReady loads the delivery from cache into mDeliveryCallback, which draws
 * stop markers (stops with no coordinates are geocoded first through mStopsAfterGeocoder), sets up
 * weather access and may request points of interest. Both marker paths end in requestMyLocation,
 * whose fix reaches updateTrackingLocation to fit the camera around the stops and device. Marker
 * clicks, map clicks and the route/trailer selector share previousSelectedMarker to swap icons
 * between selected and plain variants and to fill the details container.
 */
package com.vellaria.transflonowplus.ui.fragments.loads.tracking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.vellaria.transflonowplus.ui.fragments.MapViewFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.geojson.GeoJsonLayer;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.data.model.poi.PointOfInterest;
import com.vellaria.transflonowplus.data.model.poi.geojson.TransGeoCoords;
import com.vellaria.transflonowplus.data.model.poi.geojson.TransGeoWrapper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.integration.model.out.PointsOfInterestRequestModel;
import com.vellaria.transflonowplus.processor.integration.operations.GetPOIOperation;
import com.vellaria.transflonowplus.ui.activities.weather.forecast.ForecastActivity;
import com.vellaria.transflonowplus.ui.adapters.poi.POIDetailsAdapter;
import com.vellaria.transflonowplus.ui.dialogs.ChangeMapTypeDialogFragment;
import com.vellaria.transflonowplus.ui.widgets.loads.SlidingUpPanelLayout;
import com.vellaria.transflonowplus.util.LocationUtils;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.LogUtils;
import com.vellaria.transflonowplus.util.location.LocationClientListener;
import com.vellaria.transflonowplus.util.location.clients.BaseLocationClient;
import com.vellaria.transflonowplus.util.location.clients.GooglePlayLocationClient;
import com.vellaria.transflonowplus.util.poi.PointOfInteresHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observer;

/**
 * The fragment is its own listener for map readiness, camera change and idle, panel moves,
 * preference changes, view clicks and location client callbacks; onMapReady and setViewListeners
 * do the registration.
 */
public class TrackingMapFragment extends MapViewFragment implements View.OnClickListener, GoogleMap.OnCameraChangeListener, SlidingUpPanelLayout.PanelSlideListener, SharedPreferences.OnSharedPreferenceChangeListener, OnMapReadyCallback, LocationClientListener, GoogleMap.OnCameraIdleListener {
    private static final String TAG = LogUtils.makeLogTag(TrackingMapFragment.class);

    /**
     * Matched in onActivityResult; a RESULT_OK result with this code carries an updated load under
     * EXTRA_DELIVERY.
     */
    private static final int TRACKED_STOPS_REQUEST_CODE = 1000;

    public static final String EXTRA_DELIVERY = "extra_delivery";

    /**
     * Bundle keys; onSaveInstanceState writes the delivery id and operation id, and onCreate reads
     * all three keys when restoring.
     */
    private static final String DELIVERY_ID_OUT_STATE = "delivery_id_out_state";
    private static final String DELIVERY_OUT_STATE = "delivery_out_state";
    private static final String OPERATION_ID_OUT_STATE = "operation_id_out_state";
    

    private ViewGroup mParent;
    private BaseLocationClient mLocationClient;
    private View mLocationDisabledView;
    private GoogleMap mGoogleMap;
    private Marker mMyLocationMarker;
    private ImageButton mMyLocationImageButton;
    private ImageButton mLayersImageButton;
    private RadioGroup pointsSelectorContainer;
    private TextView mMapRouteDisclaimer;
    /**
     * Load id read from the hosting activity's "delivery_id" extra on first creation, or from
     * saved state after that.
     */
    private long mDeliveryId;
    /**
     * Starts at -1 on first creation; onMapReady stores the id returned by getDeliveryById here
     * and requests again when the value is above -1 or no load is held.
     */
    private long mOperationId;
    private LoadFullModel mDelivery;
    /**
     * Every stop marker stores its stop id as a decimal string in its snippet, which is how clicks
     * and icon updates map a marker back to its StopModel and tell it apart from point-of-interest
     * markers.
     */
    private List<Marker> mStopMarkers = new ArrayList<>();
    /**
     * Id of the final stop in the load's list, set in mDeliveryCallback; it stays 0 until a load
     * with stops arrives and selects the last-stop icon set.
     */
    private long lastStopId = 0;
    /**
     * Read together with mFollowMarker in onCameraChange to decide the selected state of the
     * my-location button; updateTrackingLocation clears both.
     */
    private boolean mLocationRequestedRecently;
    protected long mClarifyCoordsOperationId;
    /**
     * Created only when a points-of-interest response with GeoJSON arrives, so it stays null
     * before that and code that touches POI markers checks it.
     */
    private PointOfInteresHelper poiHelper;
    private LinearLayout poiDescriptionContainer;
    private boolean mFollowMarker;
    /**
     * Which selector option is active; mPOIRenderObserver uses these to pick whether it fits the
     * camera to trailer points or route points.
     */
    private boolean isTrailerView = false;
    private boolean isRouteView = true;
    /**
     * Set just before the trailer camera fit so onCameraIdle can apply its zoom check once that
     * animation ends.
     */
    private boolean isTrailerMove = false;
    /**
     * Marker currently shown with its selected icon; DisablePreviousMarker restores its plain icon
     * before another marker is selected.
     */
    private Marker previousSelectedMarker;
    /**
     * Set to true by InitWeatherConfig when the recipient has a weather key; it gates the forecast
     * button and the forecast launch.
     */
    private boolean allowWeatherReport;
    private String weatherApiKey;


    /**
     * Returning true consumes the click so the map skips its default behaviour of centring the
     * marker and opening an info window; false is returned for the own-location marker or when no
     * feature is found.
     */
    private GoogleMap.OnMarkerClickListener markerListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Log.i(TAG, "on Marker Click");
            // Restores the earlier selection's icon and empties the details container before this
            // marker becomes the selection.
            DisablePreviousMarker();
            previousSelectedMarker = marker;

            boolean showPoiInfo = false;
            PointOfInterest selectedFeature = null;
            // Clicking the own-location marker leaves selectedFeature null, so no details appear
            // and the click is not consumed.
            if (mMyLocationMarker == null || !mMyLocationMarker.equals(marker)) {
                if (mStopMarkers.contains(marker)) {
                    selectedFeature = new PointOfInterest();
                    // The snippet holds the stop id, parsed here to find the matching stop; a
                    // stop-marker click assumes mDelivery is loaded.
                    String stopID = previousSelectedMarker.getSnippet();
                    for (StopModel s : mDelivery.getStops()) {
                        if (s.getId() == Long.parseLong(stopID)) {
                            selectedFeature.setName(s.getAddress().getCompany());
                            selectedFeature.setDescriptionLine2(s.getAddress().buildShortAddress());
                            selectedFeature.setDescriptionLine3(s.getAddress().getPhoneNumber());
                            // Switches to the selected variant while keeping the last-stop and
                            // completed distinctions made by createStopBitmapDescriptor.
                            marker.setIcon(createStopBitmapDescriptor(s, s.getId() == lastStopId, true));
                            break;
                        }
                    }
                } else {
                    // Any other marker is treated as a point of interest; the helper supplies both
                    // its selected icon and its feature data.
                    if (poiHelper != null) {
                        marker.setIcon(poiHelper.getMarkerIcon(getActivity(), marker, true));
                        selectedFeature = poiHelper.getPointOfInteres(marker);
                    }
                }
            }
            if (selectedFeature != null) {

                // The marker's own position is copied in so the forecast button later receives the
                // point that was tapped.
                selectedFeature.setLatitude(marker.getPosition().latitude);
                selectedFeature.setLongitude(marker.getPosition().longitude);
                selectedFeature.setForecastAllowed(allowWeatherReport);

                try {
                    // A one-item list is passed to the adapter and its view for position 0 is
                    // added straight into the container, replacing any earlier details.
                    poiDescriptionContainer.removeAllViews();
                    List<PointOfInterest> arrayForAdapter = new ArrayList<>();
                    arrayForAdapter.add(selectedFeature);

                    POIDetailsAdapter adapter = new POIDetailsAdapter(getActivity(), arrayForAdapter,forecastButtonAction);
                    poiDescriptionContainer.addView(adapter.getView(0, null, poiDescriptionContainer));

                } catch (Exception ex) {
                    // A failure building the details view is only logged; the click is still
                    // reported as handled.
                    Log.d(TAG, ex.getMessage());
                }
                showPoiInfo = true;
            }


            return showPoiInfo;
        }
    };






    
    /**
     * Switching between route and trailers asks the helper to rebuild the GeoJSON layer for that
     * view; mPOIRenderObserver then adds it and moves the camera. Nothing happens until poiHelper
     * exists.
     */
    private RadioGroup.OnCheckedChangeListener pointsContainerListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            DisablePreviousMarker();
            if(poiHelper != null){
                switch (checkedId){
                    case R.id.map_point_route:
                        isTrailerView = false;
                        isRouteView = true;
                        poiHelper.buildPOIMap(mPOIRenderObserver);
                        break;
                    case R.id.map_point_trailer:
                        isRouteView = false;
                        isTrailerView = true;
                        poiHelper.buildTrailersMap(mPOIRenderObserver);
                        break;
                }
                // The selection is dropped after DisablePreviousMarker has restored its icon, so a
                // later click does not try to restore a marker from the earlier view.
                poiDescriptionContainer.removeAllViews();
                previousSelectedMarker = null;
            }
        }
    };



    /**
     * Forwards the details view's forecast button press with the tapped point to
     * getForecastFromMarker.
     */
    POIDetailsAdapter.ForecastButtonAction forecastButtonAction = new POIDetailsAdapter.ForecastButtonAction() {
        @Override
        public void OnForecastButtonClicked(LatLng point) {
            getForecastFromMarker(point);
        }
    };
    /**
     * A tap on empty map area deselects the current marker and hides its details.
     */
    private GoogleMap.OnMapClickListener mapClickListener = new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            DisablePreviousMarker();
        }
    };

    /**
     * Receives the stops that had no coordinates after the geocoder has run; stops still at
     * exactly 0,0 are not drawn, and mapping the device position follows once all are handled.
     */
    private Observer<List<StopModel>> mStopsAfterGeocoder = new SimpleObserver<List<StopModel>>() {
        // Reused for each stop in turn; it only holds the icon of the stop being drawn.
        private BitmapDescriptor markerBitmap;

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(List<StopModel> stops) {
            LogUtils.LOGD(TAG, "Draw additional stops");
            for (StopModel stop : stops) {
                LatLng stopLatLng = new LatLng(stop.getAddress().getLat(), stop.getAddress().getLng());

                LogUtils.LOGD(TAG, "Draw stop for " + stopLatLng);

                if (!stopLatLng.equals(new LatLng(0.0, 0.0))) {
                    markerBitmap = createStopBitmapDescriptor(stop, stop.getId() == lastStopId, false);


                    // Anchor fractions of the icon's width and height that sit on the stop
                    // position, unlike addStopsMarkers, which keeps the default bottom-centre
                    // anchor of 0.5, 1.0.
                    float anchorU = 0.2625f;
                    float anchorV = 0.8625f;

                    MarkerOptions stopMarkerOptions = new MarkerOptions()
                            .position(stopLatLng)
                            .icon(markerBitmap)
                            .anchor(anchorU, anchorV)
                            .snippet(String.valueOf(stop.getId()));
                    Marker stopMarker = mGoogleMap.addMarker(stopMarkerOptions);
                    mStopMarkers.add(stopMarker);
                }
            }

            // Runs after the geocoded markers exist so the camera fit in updateTrackingLocation
            // can include these stops.
            requestMyLocation();
        }
    };

    /**
     * Picks one of eight drawables from three flags: last stop, completed and selected. A stop is
     * completed when every pickup leg is picked or not picked and every dropoff leg is dropped or
     * not dropped; a stop with no legs counts as completed because the flag starts true. Example:
     * a last stop with one dropoff still open, not selected, gives ic_map_last_stop.
     */
    private BitmapDescriptor createStopBitmapDescriptor(final StopModel stop, final boolean isLastStop, final boolean selected) {

        boolean stopCompleted = true;
        for (LegModel l : stop.getPickups()) {
            // The &= keeps the flag false once any leg is still open.
            stopCompleted &= l.isPicked() || l.isNotPicked();
        }
        for (LegModel l : stop.getDropoffs()) {
            stopCompleted &= l.isDropped() || l.isNotDropped();
        }

        return isLastStop
                ? stopCompleted
                        ? selected
                            ? BitmapDescriptorFactory.fromResource(R.drawable.ic_map_completed_sel_last_stop)
                            : BitmapDescriptorFactory.fromResource(R.drawable.ic_map_completed_last_stop)

                        : selected
                          ?BitmapDescriptorFactory.fromResource(R.drawable.ic_map_sel_last_stop)
                          :BitmapDescriptorFactory.fromResource(R.drawable.ic_map_last_stop)

                : stopCompleted
                    ? selected
                        ? BitmapDescriptorFactory.fromResource(R.drawable.ic_map_com_stop_point_selected)
                        : BitmapDescriptorFactory.fromResource(R.drawable.ic_map_com_stop_point)

                    : selected
                        ? BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop_point_selected)
                        : BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop_point);

    }


    /**
     * Handles the load fetched in onMapReady: records the last stop id, draws markers, then sets
     * up weather and points of interest for a non-null load.
     */
    private Observer<LoadFullModel>  mDeliveryCallback = new SimpleObserver<LoadFullModel>(){
        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onNext(LoadFullModel deliveryInfo) {
            // A null activity means the fragment is no longer attached, so the result is dropped.
            if (getActivity() != null) {
                if (deliveryInfo != null && deliveryInfo.getStops() != null && deliveryInfo.getStops().size() > 0) {
                    lastStopId = deliveryInfo.getStops().get(deliveryInfo.getStops().size() - 1).getId();
                }
                mDelivery = deliveryInfo;
                // Called before the null check because addStopsMarkers skips a null load itself.
                addStopsMarkers();
                if (mDelivery == null) {
                    return;
                }

                //setup weather access here
                InitWeatherConfig();


                // The recipient may be null; the request below is then only sent in demo mode, and
                // the operation receives a null integration.
                RecipientHelper recipient=Chest.getUserHelper(getActivity()).getRecipient(mDelivery.getRecipientId());
                // request points of interest if customer integration and points of interest are enabled, or in demo mode
                if( (recipient != null && recipient.isCustomerIntegrationEnabled()&& recipient.getCustomerIntegration().isPointsOfInterestEnabled()) || Chest.Configs.getUseDemoMode() ){
                    //send POI request
                    final PointsOfInterestRequestModel poiRequest = new PointsOfInterestRequestModel(mDelivery.getLoadNumber());
                    final Processor<TransGeoWrapper> processor = new Processor<>();
                    // The result arrives in mPointOfInterestObserver.
                    processor.performOperation(Processor.getId(), new GetPOIOperation(getActivity(), "", recipient != null ? recipient.getCustomerIntegration() : null, poiRequest), mPointOfInterestObserver);

                }

            }
        }
    };

    /**
     * Builds the helper only while attached, with a map and GeoJSON present; checking the route
     * button fires pointsContainerListener, which builds the route layer.
     */
    private Observer<TransGeoWrapper> mPointOfInterestObserver = new SimpleObserver<TransGeoWrapper>() {
        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onNext(TransGeoWrapper wrapper) {
            if (!isDetached() && wrapper.getGeoJson() != null && mGoogleMap!=null) {
                poiHelper = new PointOfInteresHelper(getActivity(), wrapper, mGoogleMap);
                pointsSelectorContainer.check(R.id.map_point_route);
            }
        }
    };

    /**
     * Runs once the helper has built a layer: adds it to the map, shows the selector only when
     * trailers exist, fits the camera to the active view's points with 250 px padding, and shows
     * the route disclaimer only when a route exists.
     */
    private Observer<GeoJsonLayer> mPOIRenderObserver = new SimpleObserver<GeoJsonLayer>() {
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(GeoJsonLayer geoJsonLayer) {
            poiHelper.addLayerToMap();

            if(poiHelper.getTrailersCount() > 0 ){
                pointsSelectorContainer.setVisibility(View.VISIBLE);
                if(isTrailerView){
                    //trailer was added , zoom to trailers
                    LatLngBounds.Builder bounds = createPointsBoundsBuilder(poiHelper.getWrapper().getTrailerPoints());
                    // A null builder means no point had non-zero coordinates, so the camera is
                    // left where it is.
                    if(bounds!=null){
                        // The trailer fit also switches the map to satellite, while the route fit
                        // below switches it to normal.
                        setTrailerMapStyle(bounds.build(), 250);
                    }
                }

            }
            if(poiHelper.hasRoute()){
                mMapRouteDisclaimer.setVisibility(View.VISIBLE);

                if(isRouteView){
                    LatLngBounds.Builder bounds = createPointsBoundsBuilder(poiHelper.getWrapper().getRoutePoints());
                    if(bounds!=null){
                        setRouteMapStyle(bounds.build(), 250);
                    }
                }
            } else {
                mMapRouteDisclaimer.setVisibility(View.GONE);
            }

            
        }
    };


    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);

        // A null bundle means first creation, so the id comes from the activity intent; otherwise
        // all values come from saved state.
        if (state == null) {
            // Requires the activity intent to have extras; a missing "delivery_id" key gives 0.
            mDeliveryId = getActivity().getIntent().getExtras().getLong("delivery_id");
            // -1 marks that no load request has been made yet.
            mOperationId = -1;
        } else {
            mDeliveryId = state.getLong(DELIVERY_ID_OUT_STATE);
            mDelivery = state.getParcelable(DELIVERY_OUT_STATE);
            mOperationId = state.getLong(OPERATION_ID_OUT_STATE);
        }
    }

    @Override
    public void onActivityCreated(final Bundle state) {
        super.onActivityCreated(state);
        // The map is requested once the activity exists; the rest of the map setup continues in
        // onMapReady.
        getMapAsync(this);
    }

    @Override
    public View onCreateView(final LayoutInflater lInflater, final ViewGroup container, final Bundle state) {
        // The child views are looked up before the map view is inserted, and their listeners are
        // set right after.
        mParent = inflateParentLayout(lInflater, container);
        mMyLocationImageButton = ((ImageButton) mParent.findViewById(R.id.ib_my_location));
        mLayersImageButton = ((ImageButton) mParent.findViewById(R.id.ib_layers));

        pointsSelectorContainer = (RadioGroup)mParent.findViewById(R.id.rg_buttons_container);
        // Hidden until mPOIRenderObserver finds trailers.
        pointsSelectorContainer.setVisibility(View.GONE);
        pointsSelectorContainer.setOnCheckedChangeListener(pointsContainerListener);



        mLocationDisabledView = mParent.findViewById(R.id.layout_location_disable_screen);
        poiDescriptionContainer = (LinearLayout) mParent.findViewById(R.id.poi_description_container);
        mMapRouteDisclaimer = (TextView) mParent.findViewById(R.id.tv_route_disclaimer);

        setViewListeners();

        // The superclass map view is inflated without a container and inserted at index 0 so it is
        // drawn beneath the buttons and panels of the layout.
        final View googleMapView = super.onCreateView(lInflater, null, state);
        mParent.addView(googleMapView, 0);

        return mParent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so map type changes are only seen while the
        // fragment is started.
        Chest.registerOnSharedPrefsChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored map type on resume in case it changed while the fragment was
        // stopped; this also replaces a satellite or normal type set by the route or trailer fits.
        if (mGoogleMap != null && mGoogleMap.getMapType() != Chest.RegistrationInfo.getMapType()) {
            mGoogleMap.setMapType(Chest.RegistrationInfo.getMapType());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next requestMyLocation reconnects the client through getCurrentLocation.
        disconnectLocationClient();
        Chest.unregisterOnSharedPrefsChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle out) {
        super.onSaveInstanceState(out);

        out.putLong(DELIVERY_ID_OUT_STATE, mDeliveryId);
        out.putLong(OPERATION_ID_OUT_STATE, mOperationId);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.LOGE(TAG, "onActivityResult =" + requestCode + "; " + resultCode);
        // Only the tracked stops request code is handled; its result replaces mDelivery and
        // refreshes stop icons without reloading.
        switch (requestCode) {
            case TRACKED_STOPS_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    mDelivery = data.getParcelableExtra(EXTRA_DELIVERY);
                    updateDelivery();
                }
        }
    }

    /**
     * Inflates the base layout of the fragment. The map view is added to it at index 0.
     *
     * @param lInflater  is the {@link LayoutInflater}, that will inflate a layout
     * @param container is the {@link ViewGroup}, that will contain the layout
     * @return the parent layout
     */
    private ViewGroup inflateParentLayout(final LayoutInflater lInflater, final ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the view returned from
        // onCreateView.
        final ViewGroup parent = ((ViewGroup) lInflater.inflate(R.layout.fragment_map_tracking, container, false));

        return parent;
    }
    /**
     * Sets the click listeners of the fragment's views.
     */
    private void setViewListeners() {
        // All three views route through onClick, which switches on the view id.
        mMyLocationImageButton.setOnClickListener(this);
        mLayersImageButton.setOnClickListener(this);
        mLocationDisabledView.setOnClickListener(this);
    }

    /**
     * Changes the google map configuration for the
     * new values.
     */
    private void setGoogleMapOptions() {
        // The built-in zoom, my-location and toolbar controls are turned off because the layout
        // provides its own buttons.
        final UiSettings settings = mGoogleMap.getUiSettings();

        settings.setAllGesturesEnabled(true);
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setMapToolbarEnabled(false);

        // Bottom padding keeps camera fits and map controls clear of the bottom area of the
        // layout; onMapReady applies the same padding again.
        final int paddingBottom = getResources().getDimensionPixelSize(R.dimen.margin_tracking_bottom);
        mGoogleMap.setPadding(0, 0, 0, paddingBottom);
        mGoogleMap.setMapType(Chest.RegistrationInfo.getMapType());
    }


    /**
     * Only ever sets the flag to true, so a later load whose recipient lacks a key keeps values
     * from an earlier one. mDelivery must be non-null; mDeliveryCallback calls it after its null
     * check.
     */
    public void InitWeatherConfig() {

        RecipientHelper recipient=Chest.getUserHelper(getActivity()).getRecipient( mDelivery.getRecipientId() );
        if( recipient != null && !TextUtils.isEmpty(  recipient.getWeatherKey() ) ){

            //Set weather report flag to enabled
            allowWeatherReport = true;
            weatherApiKey = recipient.getWeatherKey();


        }

    }

    /**
     * Points with a zero latitude or longitude are skipped. The builder is replaced by null when
     * nothing was included, because building bounds with no points fails. Example: (0, 0) and
     * (41.2, -96.1) give one valid point and a builder holding it.
     */
    private LatLngBounds.Builder createPointsBoundsBuilder(ArrayList<TransGeoCoords> listOfPoints) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng pointLL;
        int validPoints=0;
        for(TransGeoCoords r: listOfPoints){
            pointLL = new LatLng(r.getLatitude(), r.getLongitude());
            if(pointLL.latitude!=0 && pointLL.longitude!=0){
                builder.include(pointLL);
                validPoints++;
            }
        }

        if(validPoints<=0){
            builder = null;
        }
        return builder;
    }


    /**
     * Matches each stop to the markers whose snippet holds its id and resets their icons to the
     * plain variant, so an updated completion state shows without redrawing markers.
     */
    private void updateDelivery() {
        for (StopModel s : mDelivery.getStops()) {
            for (Marker m : mStopMarkers) {
                if (s.getId() == Long.valueOf(m.getSnippet())) {
                    BitmapDescriptor markerBitmap = createStopBitmapDescriptor(s, s.getId() == lastStopId, false);
                    m.setIcon(markerBitmap);
                }
            }
        }
    }

    /**
     * Adds markers to the google map.
     */
    private void addStopsMarkers() {
        if (mDelivery != null) {
            LatLng stopLatLng;
            List<StopModel> stopsToClarifyCoords = new ArrayList<>();
            for(StopModel stop: mDelivery.getStops()){
                stopLatLng = new LatLng(stop.getAddress().getLat(), stop.getAddress().getLng());
                if(stopLatLng.equals(new LatLng(0.0d, 0.0d))){
                    stopsToClarifyCoords.add(stop);
                } else {
                    BitmapDescriptor markerBitmap = createStopBitmapDescriptor(stop, stop.getId() == lastStopId, false);
                    MarkerOptions stopMarkerOptions = new MarkerOptions()
                            .position(stopLatLng).icon(markerBitmap)
                            .snippet(String.valueOf(stop.getId()));
                    // Needs mGoogleMap; this runs from the load callback that onMapReady starts
                    // after storing the map.
                    Marker stopMarker = mGoogleMap.addMarker(stopMarkerOptions);
                    mStopMarkers.add(stopMarker);
                }
            }
            if(!stopsToClarifyCoords.isEmpty()){
                mClarifyCoordsOperationId = ProcessorHelper.getInstance().clarifyStopsCoordsWithGeocoder(stopsToClarifyCoords, mStopsAfterGeocoder);
            } else {
                requestMyLocation();
            }
        }
    }



    /**
     * Restores the plain icon of the previous selection, using the stop data for stop markers and
     * the helper for point-of-interest markers, and skips the own-location marker. The details
     * container is emptied in every case.
     */
    private void DisablePreviousMarker(){
        if(previousSelectedMarker != null)
        {
            if(mStopMarkers.contains(previousSelectedMarker)){
                String stopID = previousSelectedMarker.getSnippet();
                for(StopModel s : mDelivery.getStops()){
                    if(s.getId()==Long.parseLong(stopID)){
                        previousSelectedMarker.setIcon(createStopBitmapDescriptor(s, s.getId() == lastStopId, false));
                        break;
                    }
                }
            } else {
                if(!previousSelectedMarker.equals(mMyLocationMarker)){
                    previousSelectedMarker.setIcon(poiHelper.getMarkerIcon(getActivity(), previousSelectedMarker, false));
                }
            }

        }
        poiDescriptionContainer.removeAllViews();
    }

    private void setTrailerMapStyle(LatLngBounds bounds, int pad){
        // The flag is set before the animation starts so the idle callback that follows it applies
        // the trailer zoom check.
        isTrailerMove=true;
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, pad));
        setMapType(GoogleMap.MAP_TYPE_SATELLITE);

    }

    private void setRouteMapStyle(LatLngBounds bounds, int pad){
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, pad));
            setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }
    private void setMapType(int type){
        mGoogleMap.setMapType(type);
    }


    /**
     * Creates/updates {@link LatLng} of the myLocationMarker object
     *
     * @param myLocation
     *            coordinates to be set
     * @return true, if myLocation marker was created, false otherwise
     */
    private boolean updateMyLocationMarker(final LatLng myLocation) {
        // Returns true only when the marker was created on this call; an existing marker is moved
        // instead.
        boolean markerCreated = false;
        try {
            if (mMyLocationMarker == null) {
                createMyLocationMarker(myLocation);
                markerCreated = true;
            } else {
                mMyLocationMarker.setPosition(myLocation);
            }
        } catch (NullPointerException e) {
            // workaround for a crash inside setPosition
            LogUtils.LOGD(TAG, "workaround while crash inside setPosition");
        }

        return markerCreated;
    }

    /**
     * Creates a new location marker on the map
     *
     * @param myLocation
     */
    private void createMyLocationMarker(final LatLng myLocation) {
        final BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking_pin);

        // Fractions of the pin icon's width and height that sit on the device position.
        float anchorU = 0.3235f;
        float anchorV = 0.9700f;

        final MarkerOptions stopMarkerOptions = new MarkerOptions()
                .position(myLocation)
                .icon(markerBitmap)
                .anchor(anchorU, anchorV);
        mMyLocationMarker = mGoogleMap.addMarker(stopMarkerOptions);
    }

    /**
     * Relayouts the views on the fragment layout
     *
     * @param top
     *            the top border of the panel.
     */
    private void relayoutMapButtons(final int top) {
        // The bottom margin places both buttons just above the panel's top edge. Example: parent
        // 1200 px, panel top 900 px, half margin 8 px gives a bottom margin of 308 px.
        final int additionalMarginBottom = getResources().getDimensionPixelSize(R.dimen.margin_half);

        final int marginBottom = mParent.getHeight() - top + additionalMarginBottom;
        RelativeLayout.LayoutParams mMyLocationImageButtonLp = (RelativeLayout.LayoutParams) mMyLocationImageButton.getLayoutParams();
        mMyLocationImageButtonLp.bottomMargin = marginBottom;
        mMyLocationImageButton.setLayoutParams(mMyLocationImageButtonLp);
        mMyLocationImageButton.requestLayout();


        RelativeLayout.LayoutParams mLayersImageButtonLp = (RelativeLayout.LayoutParams) mLayersImageButton.getLayoutParams();
        mLayersImageButtonLp.bottomMargin = marginBottom;
        mLayersImageButton.setLayoutParams(mLayersImageButtonLp);
        mLayersImageButton.requestLayout();
    }

    /**
     * Move google map's camera to the new marker position.
     *
     * @param marker
     *            new camera position
     * @return true, if camera has been moved
     */
    private boolean moveCameraToMarker(final Marker marker) {
        // Zooms to 14 and centres the marker when the camera is at zoom 11 or less; otherwise it
        // only pans when the centre differs from the marker; otherwise nothing moves and false is
        // returned.
        boolean cameraMoved = true;
        // Starting from the current camera position keeps its tilt and bearing while only the
        // target and zoom change.
        final CameraPosition.Builder updateCamPositionBuilder = CameraPosition.builder(mGoogleMap.getCameraPosition());

        final double currentCameraZoom = mGoogleMap.getCameraPosition().zoom;
        if (isNeedToZoom(currentCameraZoom)) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(updateCamPositionBuilder.zoom(14.0f).target(marker.getPosition()).build()));
        } else if (isNeedToMoveCamera(marker)) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(updateCamPositionBuilder.target(marker.getPosition()).build()));
        } else {
            cameraMoved = false;
        }

        return cameraMoved;
    }

    /**
     * Move google map's camera to the new bounds position.
     *
     * @param updatePosition LatLngBounds camera position
     * @return true, if camera has been moved
     */
    private boolean moveCameraToBounds(final LatLngBounds updatePosition, int pad) {
        // Always reports true; the animation is not checked.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(updatePosition, pad));
        return true;
    }


    /**
     * Checks, whether the camera's zoom is at least 3 levels
     * below the target zoom level of 14.
     *
     * @param currentCameraZoom
     *            the camera's current zoom level
     * @return true, if the camera needs to zoom in
     */
    private boolean isNeedToZoom(final double currentCameraZoom) {
        // Example: zoom 11 gives a difference of 3, so true; zoom 11.5 gives 2.5, so false.
        return 14.0 - currentCameraZoom >= 3.0;
    }

    /**
     * Checks, whether current google map's camera position
     * needs to be moved to the new location
     *
     * @param marker
     *            the new position of the camera
     * @return true, if camera's target position is not equal to the marker position
     */
    private boolean isNeedToMoveCamera(final Marker marker) {
        final CameraPosition position = mGoogleMap.getCameraPosition();

        // Exact equality, so any difference in the target counts as a need to move.
        return !position.target.equals(marker.getPosition());
    }

    /**
     * Moves the own-location marker, then fits the camera around every stop with non-zero
     * coordinates plus the device position; with no such stop it falls back to moveCameraToMarker.
     * A null position does nothing.
     */
    public void updateTrackingLocation(LatLng latLng) {
        if (latLng != null) {
            updateMyLocationMarker(latLng);

            // reset the marker follow flags
            mFollowMarker = false;
            mLocationRequestedRecently = false;

            int codedStops = 0;
            if (mDelivery != null && mDelivery.getStops() != null && !mDelivery.getStops().isEmpty()) {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                LatLng stopLatLng;
                for (StopModel stop : mDelivery.getStops()) {
                    stopLatLng = new LatLng(stop.getAddress().getLat(), stop.getAddress().getLng());
                    // Stops with a zero latitude or longitude, such as ones still waiting for the
                    // geocoder, are left out of the fit.
                    if (stopLatLng.latitude!=0 && stopLatLng.longitude!=0){
                        builder.include(stopLatLng);
                        codedStops++;
                    }
                }
                // The device position is always included so the fit shows it alongside the stops.
                builder.include(latLng);
                final int padding = getResources().getDimensionPixelSize(R.dimen.margin_tracking_bottom);
                // With no coded stop the builder would hold only the device point, so the
                // marker-centred move below is used instead.
                if(codedStops > 0){
                    moveCameraToBounds(builder.build(), padding);
                    return;
                }
            }

            if (mMyLocationMarker != null)
                moveCameraToMarker(mMyLocationMarker);
        }
    }

    @Override
    public void onCameraChange(final CameraPosition position) {
        // While following, the first camera change after a location request marks the button
        // selected; any later change ends following and clears it.
        if (mFollowMarker && mLocationRequestedRecently) {
            mLocationRequestedRecently = false;
            mMyLocationImageButton.setSelected(true);
        } else if (mFollowMarker) {
            mFollowMarker = false;
            mMyLocationImageButton.setSelected(false);
        }
    }

    @Override
    public void onCameraIdle() {
        // Only the idle after a trailer fit is handled; the flag is cleared first so the idle
        // after the zoom animation below does not repeat the check.
        if(isTrailerMove) {
            isTrailerMove=false;
            setCameraZoomLevel();
        }
    }

    private void setCameraZoomLevel(){
        // Pulls the camera back to zoom 17 when the trailer fit ended at 17.1 or closer. Example:
        // 18.3 becomes 17, while 16 is left unchanged.
        if(needsToZoomTrailers()){
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
        }
    }
    private boolean needsToZoomTrailers(){
        boolean zoomTrailer = false;
        float zoomLvl = mGoogleMap.getCameraPosition().zoom;
        zoomTrailer = zoomLvl >= 17.1;
        return zoomTrailer;
    }


    /**
     * Opens the forecast for the point when weather is allowed, returning whether it did. A
     * selected stop marker adds a highlighted date: the shipping date for the first stop and the
     * delivery date for the last; for a one-stop load the first-stop case wins.
     */
    public boolean getForecastFromMarker(LatLng point) {
        boolean mapForecastLaunched=false;
        String highlightedDate = null;

        //for the first stop highlight the shipping date, for the last stop the delivery date
        if(previousSelectedMarker != null )
        {
            if(mStopMarkers.size()>0){
                if(mStopMarkers.contains(previousSelectedMarker)){
                    String stopID = previousSelectedMarker.getSnippet();
                    // Stop ids are compared as strings with the marker snippet, which holds the id
                    // in decimal.
                    boolean isFirstStop = String.valueOf(mDelivery.getStops().get(0).getId()).equals(stopID);
                    boolean isLastStop = String.valueOf(mDelivery.getStops().get(mDelivery.getStops().size()-1).getId()).equals(stopID);
                    if(isFirstStop){
                        highlightedDate = mDelivery.getShippingDate();
                    }
                    else if (isLastStop){
                        highlightedDate = mDelivery.getDeliveryDate();
                    }
                }
            }
        }

        if(!allowWeatherReport){
            mapForecastLaunched=false;
        } else {
            ForecastActivity.launch(getActivity(), weatherApiKey, point, highlightedDate);
            mapForecastLaunched=true;
        }
        return mapForecastLaunched;

    }



    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Only the map type key is handled; it assumes the map is ready, since the listener is
        // registered in onStart.
        if (Chest.RegistrationInfo.MAP_TYPE.equals(key)) {
            mGoogleMap.setMapType(Chest.RegistrationInfo.getMapType());
        }
    }

    /**
     * Uses the cached fix only when it is at most five minutes old. Example: at 10:00 a fix from
     * 9:57 is used directly, while one from 9:54 or no fix at all starts a new request. A recent
     * fix that fails the validity check causes no update.
     */
    private void requestMyLocation() {
        // Invalidate last location if is older than 5 minutes
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, -5);

        Location cachedLocation = Chest.getLastKnowLocation();
        android.util.Log.d(TAG, "cachedLocation: [" + cachedLocation + "]");
        
        //use the cached location if it is recent enough, else request a new location fix
        if (cachedLocation == null || cachedLocation.getTime() < c.getTimeInMillis()) {
            getCurrentLocation();
        } else if (LocationUtils.isLocationValid(cachedLocation)) {
            updateTrackingLocation(LocationUtils.convertToLatLng(cachedLocation));
        }
        
    }


    /**
     * Empty implementation, as panel slides are not tracked.
     */
    @Override
    public void onPanelSlide(final View panel, final float slideOffset) {

    }

    /**
     * Collapse, expand and anchor all re-place the map buttons from the panel's new top edge.
     */
    @Override
    public void onPanelCollapsed(final View panel) {
        final int top = panel.getTop();
        relayoutMapButtons(top);
    }

    @Override
    public void onPanelExpanded(final View panel) {
        final int top = panel.getTop();
        relayoutMapButtons(top);
    }

    @Override
    public void onPanelAnchored(final View panel) {
        final int top = panel.getTop();
        relayoutMapButtons(top);
    }

    @Override
    public void onLocationClientConnected() {
        Log.d(TAG, "onLocationClientConnected() called");
        mLocationClient.getCurrentLocation();
    }

    /**
     * A failed connection is ignored, so the map gets no location update from this request.
     */
    @Override
    public void onLocationClientConnectionFailed() {
    }

    private void connectLocationClient() {
        // The client is created once with the application context and reused on later connects.
        if (mLocationClient == null) {
            mLocationClient = new GooglePlayLocationClient(getActivity().getApplicationContext());
        }
        mLocationClient.connect(this);
    }

    private void disconnectLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.disconnect();
        }
    }

    /**
     * A connected client fetches at once; otherwise connecting leads to onLocationClientConnected,
     * which fetches.
     */
    private void getCurrentLocation() {
        if (mLocationClient != null && mLocationClient.isConnected()) {
            mLocationClient.getCurrentLocation();
        } else {
            connectLocationClient();
        }
    }

    @Override
    public void onLocationResult(final Location location) {
        // Only a valid location moves the map, but every result is stored as the last known
        // location for later requestMyLocation calls.
        if (LocationUtils.isLocationValid(location)) {
            updateTrackingLocation(LocationUtils.convertToLatLng(location));
        }

        Chest.putLastKnowLocation(location);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Map options and listeners are set before the load is requested, because the load
        // callback draws markers on this map.
        mGoogleMap = googleMap;

        setGoogleMapOptions();
        
        final int paddingBottom = getResources().getDimensionPixelSize(R.dimen.margin_tracking_bottom);
        mGoogleMap.setPadding(0, 0, 0, paddingBottom);

        mGoogleMap.setOnCameraChangeListener(this);
        mGoogleMap.setOnMarkerClickListener(markerListener);
        mGoogleMap.setOnMapClickListener(mapClickListener);
        mGoogleMap.setOnCameraIdleListener(this);

        if (mDelivery == null || mOperationId > -1) {
            // The load is read with the "cache_only" mode and delivered to mDeliveryCallback; the
            // returned operation id is kept in mOperationId.
            mOperationId = ProcessorHelper.getInstance().getDeliveryById(mDeliveryId, "cache_only", mDeliveryCallback);
        }

    }

    @Override
    public void onClick(final View v) {
        // Dispatches clicks from the three views registered in setViewListeners.
        switch (v.getId()) {
            case R.id.ib_layers:
                onLayersClick();
                break;
            case R.id.ib_my_location:
                onMyLocationClick();
                break;
            case R.id.layout_location_disable_screen:
                onLocationDisableScreenClick();
                break;
            default:
                break;
        }
    }

    private void onLayersClick() {
        // Shows the map type chooser dialog, tagged with its class name.
        final DialogFragment fr = ChangeMapTypeDialogFragment.getInstance();
        fr.show(getActivity().getSupportFragmentManager(), ChangeMapTypeDialogFragment.class.getName());
    }

    private void onLocationDisableScreenClick() {
        // Opens the system location source settings screen.
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void onMyLocationClick() {
        // Deselects any marker first, then requests a fresh or cached position, which refits the
        // camera.
        DisablePreviousMarker();
        requestMyLocation();
    }
}
