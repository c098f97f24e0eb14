package com.vellaria.transflonowplus.processor.json;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.weather.json.LatLngTypeDeserializer;
import com.vellaria.transflonowplus.util.Log;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for Gson functionality that handles all of our
 * known parsing requirements.
 *
 * @param <T> Type to be parsed in/out.
 */
public class JsonHandler<T> {
	/** Log tag for this class. */
	private static final String TAG = Log.getNormalizedTag(JsonHandler.class);
	
	/** GSON parser to use for all parsing. */
	private static Gson gsonParser = 
			new GsonBuilder()
					.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
					.registerTypeAdapter(LatLng.class, new LatLngTypeDeserializer())
					.create();
	
	
	/**
	 * Serializes through Gson first, then re-parses that text with org.json, so the result matches
	 * exactly what toJsonString would send. If the re-parse fails, a JustThrowable with code 1050
	 * is thrown.
	 */
	public JSONObject toJsonObject(T object,
			Class clazz) throws JustThrowable {
		// Always use the library to first create the object
		// then use json to parse it out
		String jsonData = toJsonString(object);
		JSONObject jsonObject = null;
		
		try {
			jsonObject = new JSONObject(jsonData);
		} catch (JSONException e) {
			// Error parsing to JsonObject
			throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
		}
		
		return jsonObject;
	}
	
	/**
	 * Serializes by the runtime class, so a subclass's fields are written even when T is a
	 * supertype. A null object throws NullPointerException from getClass().
	 */
	public String toJsonString(T object) {
		// Serialize using the runtime class of the passed in object
		return gsonParser.toJson(object, object.getClass());
	}
	
	@SuppressWarnings("unchecked")
	public T fromJsonObject(JSONObject object, 
			Class<T> clazz) {
		// Goes through the object's text form, so LatLng fields pass through the registered
		// deserializer the same way string input does.
		return gsonParser.fromJson(object.toString(), clazz);
	}
	
	public T fromJsonString(String jsonString, 
			Class<T> clazz) {
		return gsonParser.fromJson(jsonString, clazz);
	}
	
	/**
	 * Use this overload for generic targets such as lists, where a Class cannot carry the element
	 * type.
	 */
	@SuppressWarnings("unchecked")
	public T fromJsonString(String jsonString, 
			Type type) {
		return gsonParser.fromJson(jsonString, type);
	}	
}
