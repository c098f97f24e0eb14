package com.vellaria.transflonowplus.processor.weather.operations;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.vellaria.transflonowplus.data.model.loads.StopModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.weather.model.WeatherStopsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stops that weather should be shown for.
 */
public class GetStopsForWeatherOperation extends Operation<List<StopModel>> {

    /**
     * Constructor
     * @param context Application context
     */
    public GetStopsForWeatherOperation(Context context) {
        super(context);
    }

    @Override
    protected List<StopModel> doWork() throws JustThrowable {
        // Get the stops to show weather for
        String json = LoadsApi.getStopsForWeather(mContext);

        // Parse the returned JSON
        JsonHandler<WeatherStopsModel> parser = new JsonHandler<>();
        // A response that yields no model gives an empty list.
        WeatherStopsModel weatherStopsModel = parser.fromJsonString(json, WeatherStopsModel.class);
        if (weatherStopsModel == null) {
            return new ArrayList<>();
        }

        // Return the list part of the model
        return weatherStopsModel.getStops();
    }

    /**
     * Get the corners for a latlng boundary
     * @param bounds Bounds to get the corners for
     * @return Pair <top-left, bottom-right>
     */
    private Pair<LatLng, LatLng> getCorners(LatLngBounds bounds) {
        LatLng top = bounds.northeast;
        LatLng bottom = bounds.southwest;
        LatLng topLeft = new LatLng(bottom.latitude, top.longitude);
        LatLng bottomRight = new LatLng(top.latitude, bottom.longitude);

        return new Pair<>(topLeft, bottomRight);
    }

}
