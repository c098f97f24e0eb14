package com.jaltelix.plugin.b_adapter.gateway.def;

import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.ACCEPT_JSON;
import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.CONTENT_TYPE_JSON;

import com.jaltelix.plugin.d_entity.bean.api.inner.Location;
import com.jaltelix.plugin.d_entity.bean.api.requests.LocationsFilters;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Defines the retrofit calls to the Location rest service
 */
public interface LocationApiDefinition {
    /**
     * Call to get a list of locations
     *
     * @param filter containing filter data such as; current location, bounding box, limit, location ids, filter type, and sort type
     * @return the list of locations matching the filter
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("PublicLocationInfo/API/v1/Locations")
    Observable<List<Location>> getAllLocations(@Body LocationsFilters filter);

    /**
     * Gets the closest location to the given position and heading
     *
     * @return a location that is the closest location to the device
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("PublicLocationInfo/API/v1/Location")
    Observable<Location> getClosestLocation(@Query("MyLatitude") final double myLatitude, @Query("MyLongitude") final double myLongitude, @Query("MyHeading") double myHeading);
}
