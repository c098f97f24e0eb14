package com.vellaria.transflonowplus.processor.weather.operations;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.weather.model.CitiesModel;
import com.vellaria.transflonowplus.processor.weather.model.CityModel;
import com.vellaria.transflonowplus.processor.weather.model.updated.ForecastResponse;
import com.vellaria.transflonowplus.processor.weather.net.WeatherApi;

/**
 * Fetches a forecast for the given coordinates. If none comes back, it moves to the nearest city
 * and tries again.
 */
public class GetForecastOperation extends Operation<ForecastResponse> {

    private final Uri mForecastUri;
    private final Uri mFindCityUri;

    private LatLng mCoords;
    /**
     * Counts nearest-city retries. It is never reset, so it caps the total recursion for this
     * instance.
     */
    private int mAttempts = 0;

    /**
     * Constructor
     * @param context Application context
     * @param forecastUri Base forecast URI
     * @param findCityUri Base find city URI
     * @param coords Coordinates to use for the forecast
     */
    public GetForecastOperation(Context context, Uri forecastUri, Uri findCityUri, LatLng coords) {
        super(context);

        mForecastUri = forecastUri;
        mFindCityUri = findCityUri;

        mCoords = coords;
    }

    /**
     * May call itself through findNearestCityAndFetchForecastsFor, and mCoords may have changed by
     * the time of the next pass.
     */
    @Override
    protected ForecastResponse doWork() throws JustThrowable {
        // Get the forecast
        String json = WeatherApi.getForecast(mContext, mForecastUri, mCoords);

        // Parse the response
        JsonHandler<ForecastResponse> parser = new JsonHandler<>();
        ForecastResponse response = parser.fromJsonString(json, ForecastResponse.class);

        // If we didn't find a forecast for these coordinates
        if(response == null || response.getList() == null || response.getList().isEmpty())
            // Find the nearest city with a forecast and get it for that
            // NOTE: This calls to ourselves
            response = findNearestCityAndFetchForecastsFor(response);

        return response;
    }

    /**
     * Fetch a nearest city for the stored coordinates and retrieve forecasts for that city
     * @param response Response to return if we fail to find a city
     * @return Forecast response for the nearest city
     */
    private ForecastResponse findNearestCityAndFetchForecastsFor(ForecastResponse response)
            throws JustThrowable
    {
        // Without a find-city URI, the empty or null response is returned unchanged.
        if(mFindCityUri != null) {
            // Get the nearest city
            String findCityJson = WeatherApi.getNearestCity(mContext, mFindCityUri, mCoords);

            JsonHandler<CitiesModel> findCitiesJsonHandler = new JsonHandler<>();
            CitiesModel findCitiesModel = findCitiesJsonHandler.fromJsonString(findCityJson,
                    CitiesModel.class);
            if (findCitiesModel != null && findCitiesModel.getList() != null &&
                    !findCitiesModel.getList().isEmpty()) {
                // Only the first city in the list is used.
                CityModel cityModel = findCitiesModel.getList().get(0);
                // This overwrites the coordinates for every later forecast request on this
                // instance.
                mCoords = cityModel.getCoord();

                // The first forecast request plus at most four retries gives five forecast
                // requests and five find-city requests at most. After that, the last empty
                // response is returned.
                if (mAttempts < 4) {
                    mAttempts++;
                    // Get the forecast for the nearest city
                    response = doWork();
                }
            }
        }

        return response;
    }

}
