package com.jaltelix.plugin.b_adapter.gateway.def;

import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.ACCEPT_JSON;
import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.CONTENT_TYPE_JSON;

import com.jaltelix.plugin.d_entity.bean.api.response.ShowerReservationResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.ShowerStatusResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.ShowersResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Defines the retrofit calls to the Shower rest service
 */
public interface ShowersApiDefinition {
    /**
     * Gets the showers for the identified location specified by id
     *
     * @param locationId the location id to filter the result by
     * @return the list of showers filtered by location
     */
    @GET("AutomatedShowers/API/v1/ShowerAvailability/{id}")
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    Observable<ShowersResponse> getShowers(@Path("id") int locationId);

    /**
     * Gets the status of a customer's showers
     *
     * @return the shower status of the customer
     */
    @GET("AutomatedShowers/API/v1/CustomerInformation/ShowerStatus/{customerId}")
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    Observable<ShowerStatusResponse> getShowerStatus(@Path("customerId") String customerId);

    /**
     * Reserves a certain shower at a location
     *
     * @param locationId the location id to reserve the shower at
     * @param loyaltyCardNumber the loyalty card number to perform this action for
     * @param sourceIdentifier the authorization pan for this reservation
     * @return the shower reservation
     */
    @POST("AutomatedShowers/API/v1/ShowerRedemption/{id}")
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    Observable<ShowerReservationResponse> reserveShower(@Path("id") int locationId, @Query("loyaltyCardNumber") String loyaltyCardNumber, @Query("sourceIdentifier") String sourceIdentifier);
}
