/*
 * Fetches the current weather for one coordinate and turns the JSON reply into a WeatherLocModel.
 * doWork calls WeatherApi.getWeather, which sends the point as lat and lon query parameters, then
 * hands the text to JsonHandler. Unlike the forecast operation, it makes a single request with no
 * nearest-city retry.
 */
package com.vellaria.transflonowplus.processor.weather.operations;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.weather.model.WeatherLocModel;
import com.vellaria.transflonowplus.processor.weather.net.WeatherApi;

public class GetWeatherOperation extends Operation<WeatherLocModel> {

    private final Uri mWeatherUri;

    /**
     * Sent as the lat and lon parameters; assigned only in the constructor.
     */
    private LatLng mCoords;

    /**
     * Constructor
     * @param context Application context
     * @param weatherUri Base weather URI
     * @param coords Coordinates to use for the weather
     */
    public GetWeatherOperation(Context context, Uri weatherUri, LatLng coords) {
        super(context);

        mWeatherUri = weatherUri;

        mCoords = coords;
    }

    /**
     * When the weather URI is null, getWeather returns null without making a request, so the
     * parser receives null.
     */
    @Override
    protected WeatherLocModel doWork() throws JustThrowable {
        // Get the weather
        String json = WeatherApi.getWeather(mContext, mWeatherUri, mCoords);

        // Parse the response
        JsonHandler<WeatherLocModel> parser = new JsonHandler<>();
        WeatherLocModel weatherLoc = parser.fromJsonString(json,
                WeatherLocModel.class);

        return weatherLoc;
    }

}
