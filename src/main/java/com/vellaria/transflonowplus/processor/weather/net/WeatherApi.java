package com.vellaria.transflonowplus.processor.weather.net;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.weather.net.methods.WeatherGet;

import java.util.HashMap;
import java.util.Map;

/**
 * Static request helpers. Each one returns null without making a request when its base URI is
 * null, so callers must be ready to parse a null response.
 */
public class WeatherApi {

    /**
     * Get the weather for a zone
     * @param context Application context
     * @param weatherUri Weather URI
     * @param left Left coordinates of the zone
     * @param top Top coordinate of the zone
     * @param right Right coordinate of the zone
     * @param bottom Bottom coordinate of the zone
     * @param z Zoom level
     * @return String of the JSON response
     * @throws JustThrowable
     */
    public static String getWeatherForZone(Context context, Uri weatherUri, double left, double top,
            double right, double bottom, int z) throws JustThrowable {
        // A missing weather service URI returns null rather than throwing.
        if (weatherUri == null)
            return null;

        // The order is left, top, right, bottom, zoom. For example, -10.5, 40.0, -9.0, 38.0 and 7
        // give "-10.5,40.0,-9.0,38.0,7". Doubles always keep a decimal part, so 40 becomes "40.0".
        String bbox = left + "," + top + "," + right + "," + bottom + "," + z;
        Map<String, String> params = new HashMap<>();
        params.put("bbox", bbox);

        WeatherGet get = new WeatherGet(weatherUri, params);

        return get.perform(context);
    }

    /**
     * Get the forecast for a location
     * @param context Application context
     * @param forecastUri Forecast URI
     * @param coordinates Coordinates of the location
     * @return JSON response string
     * @throws JustThrowable
     */
    public static String getForecast(Context context, Uri forecastUri, LatLng coordinates)
            throws JustThrowable {
        if (forecastUri == null)
            return null;

        Map<String, String> params = new HashMap<>();
        // Only the URI is checked for null; coordinates must be non-null or this line throws.
        params.put("lat", Double.toString(coordinates.latitude));
        params.put("lon", Double.toString(coordinates.longitude));

        WeatherGet get = new WeatherGet(forecastUri, params);

        return get.perform(context);
    }

    /**
     * Get the weather for a location
     * @param context Application context
     * @param weatherUri Weather URI
     * @param coordinates Coordinates of the location
     * @return JSON response string
     * @throws JustThrowable
     */
    public static String getWeather(Context context, Uri weatherUri, LatLng coordinates)
            throws JustThrowable {
        if (weatherUri == null)
            return null;

        Map<String, String> params = new HashMap<>();
        params.put("lat", Double.toString(coordinates.latitude));
        params.put("lon", Double.toString(coordinates.longitude));

        WeatherGet get = new WeatherGet(weatherUri, params);

        return get.perform(context);
    }

    /**
     * Get the nearest city to a location
     * @param context Application context
     * @param findCityUri Find City URI
     * @param coordinates Coordinates of the location
     * @return JSON response string
     * @throws JustThrowable
     */
    public static String getNearestCity(Context context, Uri findCityUri, LatLng coordinates)
            throws JustThrowable {

        // This has the same null-URI rule as the other helpers: no request is made and null is
        // returned.
        if(findCityUri == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("lat", Double.toString(coordinates.latitude));
        params.put("lon", Double.toString(coordinates.longitude));

        WeatherGet get = new WeatherGet(findCityUri, params);

        return get.perform(context);
    }

}
