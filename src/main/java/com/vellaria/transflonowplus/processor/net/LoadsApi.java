package com.vellaria.transflonowplus.processor.net;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadSearchRequestModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.methods.MethodGet;
import com.vellaria.transflonowplus.processor.net.methods.MethodPost;
import com.vellaria.transflonowplus.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains all of the methods required for hitting the load integration
 * RESTful services.
 */
public class LoadsApi {
	/** Logging tag for this class. */
	private static final String TAG = LogUtils.makeLogTag(LoadsApi.class);
	
	/** URL Suffix keywords */
	private static final String SUFX_SEARCH = "search";
	private static final String SUFX_REPORT = "report";
	private static final String SUFX_LOADS = "loads";
	private static final String SUFX_STATIONS = "stations";
	private static final String SUFX_FEATURE = "feature";
	private static final String SUFX_LOAD_COLLECTION = "loadCollection";
	private static final String SUFX_LOAD = "load";
	private static final String SUFX_WEATHER_STOPS = "weather_stops";
	
	/**
	 * Uses the /report/loads/{recipientId} sub-service to return the load counters
	 * for the passed in recipientId
	 * 
	 * @param context
	 * @param recipientId
	 * @return
	 * @throws JustThrowable
	 */
	public static String getHomePageCounters(Context context, String recipientId) throws JustThrowable {
		Log.d(TAG, "getHomePageCounters");
		// Segment order gives the documented path report/loads/{recipientId}. Reordering the
		// arguments changes the URL.
		MethodGet method = new MethodGet(null, SUFX_REPORT, SUFX_LOADS, recipientId);

		// Perform the GET request and return the response
		return method.perform(context);
	}
	
	/**
	 * Uses the /loadCollection/{recipientId} sub-service to get a list of loads available to the 
	 * passed in recipient.
	 * 
	 * @param context
	 * @param recipientId
	 * @return
	 * @throws JustThrowable
	 */
	public static String getDeliveryByRecipient(Context context, String recipientId) throws JustThrowable {
		// loadCollection sits directly under the root, with no loads segment before it.
		MethodGet method = new MethodGet(null, SUFX_LOAD_COLLECTION, recipientId);
		
		// Perform the GET request and return the response
		return method.perform(context);
	}
	
	/**
	 * Uses the /loads/{id} sub-service to return information about a specific load.
	 * 
	 * @param context
	 * @param messageId
	 * @return
	 * @throws JustThrowable
	 */
	public static String getDeliveryById(Context context, long messageId) throws JustThrowable {
		// The numeric id becomes a path segment, so 42 gives loads/42.
		MethodGet method = new MethodGet(null, SUFX_LOADS, String.valueOf(messageId));
		
		// Perform the GET request and return the response
		return method.perform(context); 
	}
	
	/**
	 * Uses the /stations/{radius}/feature/{feature} sub-service to return a list of truckstops
	 * within the specified radius of the specified location that have the feature filter.
	 * 
	 * @param context
	 * @param location
	 * @param radius
	 * @param feature
	 * @return
	 * @throws JustThrowable
	 */
	public static String getTruckstops(Context context, Location location, int radius, String feature) 
			throws JustThrowable {
		
		JSONObject locationObj = new JSONObject();
		// JSONObject.put rejects NaN or infinite doubles with JSONException. That is the only way
		// this block can fail.
		try {
			// Build our location object so we can submit the lat/lng
			locationObj.put("lat", location.getLatitude());
			locationObj.put("lng", location.getLongitude());
		} catch (JSONException e) {
			// Should never happen...
			e.printStackTrace();

			// Callers get the same JustThrowable type they handle for request failures, carrying a
			// localized message.
			throw new JustThrowable(context.getString(R.string.error_cannot_create_request));
		}
		
		// The coordinates travel in the body while radius and feature go in the path. A radius of
		// 25 gives stations/25/feature/{feature}.
		MethodPost method = new MethodPost(locationObj.toString(), 
				SUFX_STATIONS, String.valueOf(radius), SUFX_FEATURE, feature);
		
		// execute the POST and return the response
		return method.perform(context);
	}
	
	/**
	 * Uses the /weather_stops sub-service to get all of the stops associated to loads
	 * that can be used to get weather for.
	 * 
	 * @param context
	 * @return
	 * @throws JustThrowable
	 */
	public static String getStopsForWeather(Context context) throws JustThrowable {
		// There is no id segment, so the path is just weather_stops.
		MethodGet method = new MethodGet(null, SUFX_WEATHER_STOPS);
		
		// Perform the get and return the results
		return method.perform(context);
	}
	
	/**
	 * Uses /load/search subservice to search for loads. 
	 * Sends the LoadSearchRequestModel to the system and returns a list of
     * loads that matched the search criteria.
	 * 
	 * @param context		Current application context in which to perform the request
	 * @param requestModel	The search request to send.
	 * @return
	 * @throws JustThrowable
	 */
	public static String searchForLoad(Context context, LoadSearchRequestModel requestModel) 
			throws JustThrowable {

        JsonHandler<LoadSearchRequestModel> parser = new JsonHandler<LoadSearchRequestModel>();
        // The model is serialized by its runtime class, so a subclass's fields are included in the
        // POST body.
        String param = parser.toJsonString(requestModel);

        // Builds load/search with singular load, unlike the loads segment used by the other calls
        // here.
        MethodPost method = new MethodPost(param, SUFX_LOAD, SUFX_SEARCH);

        // execute the POST and return the response
        return method.perform(context);
    }
}
