package com.vellaria.transflonowplus.processor.weather.operations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Pair;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.weather.model.WeatherModel;
import com.vellaria.transflonowplus.processor.weather.model.WeatherZoneItemModel;
import com.vellaria.transflonowplus.processor.weather.model.WeatherZoneModel;
import com.vellaria.transflonowplus.processor.weather.net.WeatherApi;
import com.vellaria.transflonowplus.ui.activities.weather.weather.WeatherMarker;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the weather items in a map zone into map markers, each with a bitmap rendered from a
 * WeatherMarker view.
 */
public class GetWeatherForZoneOperation extends Operation<List<MarkerOptions>> {

    private static final String TAG = Log.getNormalizedTag(GetWeatherForZoneOperation.class);

    private final Uri mWeatherUri;
    private final LatLngBounds mZone;
    private final int mZoomLevel;

    /**
     * Constructor
     * @param context Application context
     * @param weatherUri Weather URI
     * @param zone Map zone to get the weather for
     * @param zoomLevel Map zoom level
     */
    public GetWeatherForZoneOperation(Context context, Uri weatherUri, LatLngBounds zone,
            int zoomLevel) {
        super(context);

        mWeatherUri = weatherUri;
        mZone = zone;
        mZoomLevel = zoomLevel;
    }

    /**
     * Always returns a list and never null. It is empty when nothing parses or the model has no
     * list.
     */
    @Override
    protected List<MarkerOptions> doWork() throws JustThrowable {
        // Which 2 corners of the lat lng boundary do we need?
        Pair<LatLng, LatLng> corners = getCorners(mZone);
        // Longitudes are passed as the left and right values and latitudes as the top and bottom
        // values, in that order, into the bbox.
        LatLng topLeft = corners.first;
        LatLng bottomRight = corners.second;

        // Get the weather for the zone
        String json = WeatherApi.getWeatherForZone(mContext, mWeatherUri, topLeft.longitude,
                topLeft.latitude, bottomRight.longitude, bottomRight.latitude, mZoomLevel);

        // Parse the weather model
        JsonHandler<WeatherZoneModel> parser = new JsonHandler<>();
        WeatherZoneModel weatherZoneModel =
                parser.fromJsonString(json, WeatherZoneModel.class);

        List<MarkerOptions> optionsList;
        // If we found weather items
        if(weatherZoneModel != null && weatherZoneModel.getList() != null) {
            // Create a list of marker options
            optionsList = new ArrayList<>(weatherZoneModel.getList().length);

            // For each of the weather zones
            for(WeatherZoneItemModel weatherZoneItem : weatherZoneModel.getList()) {
                // Get a descriptor for the icon
                BitmapDescriptor icon = getWeatherIcon(weatherZoneItem);

                // Items without weather get no icon and are skipped, so the list can be shorter
                // than its initial capacity. The anchor puts the bottom centre of the icon on the
                // coordinate.
                if(icon != null) {
                    // Create marker options for that icon
                    MarkerOptions options = new MarkerOptions()
                            .draggable(false)
                            .position(weatherZoneItem.getCoord())
                            .icon(icon)
                            .anchor(0.5f, 1f);

                    // Add it to the list of marker options
                    optionsList.add(options);
                }
            }
        // If we didn't find any weather items
        } else
            // Create an empty list
            optionsList = new ArrayList<>();

        // Return the list of marker options
        return optionsList;
    }

    /**
     * Get the corners for a latlng boundary
     * @param bounds Bounds to get the corners for
     * @return Pair <top-left, bottom-right>
     */
    private Pair<LatLng, LatLng> getCorners(LatLngBounds bounds) {
        // With southwest (38, -10) and northeast (40, -9), "topLeft" is (40, -10) and "bottomRight"
        // is (38, -9). The bbox sent is then "-10.0,40.0,-9.0,38.0,z".
        LatLng top = bounds.northeast;
        LatLng bottom = bounds.southwest;
        LatLng topLeft = new LatLng(top.latitude, bottom.longitude);
        LatLng bottomRight = new LatLng(bottom.latitude, top.longitude);

        return new Pair<>(topLeft, bottomRight);
    }

    /**
     * Get a descriptor for a weather icon
     * @param item Weather item to get the icon for
     * @return Icon descriptor
     */
    private BitmapDescriptor getWeatherIcon(WeatherZoneItemModel item) {
        BitmapDescriptor icon;

        // Get the weather details
        WeatherModel weather = item.getWeather();

        // No weather means no icon, and the caller drops the item.
        if(weather == null)
            icon = null;
        else {
            // Render a weather marker view into a bitmap
            WeatherMarker marker = new WeatherMarker(mContext);
            marker.setIcon(weather.getIcon());
            // When weather is present, the temperature model must be non-null.
            marker.setTemperature(item.getTemperatureModel().getTemp());

            // Zero specs are UNSPECIFIED, so the view takes its natural size. Layout must follow,
            // or draw would use zero bounds.
            marker.measure(0, 0);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());

            // Bitmap.createBitmap throws if the measured width or height is zero.
            Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            marker.draw(canvas);

            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        }

        return icon;
    }

}
