package com.jaltelix.plugin.b_adapter.gateway.def;

import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.ACCEPT_JSON;
import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.CONTENT_TYPE_JSON;

import com.jaltelix.plugin.d_entity.bean.api.inner.LoyaltyCard;
import com.jaltelix.plugin.d_entity.bean.api.inner.State;
import com.jaltelix.plugin.d_entity.bean.api.inner.VerificationPrompt;
import com.jaltelix.plugin.d_entity.bean.api.requests.AddLoyaltyCardRequest;
import com.jaltelix.plugin.d_entity.bean.api.requests.ProfileUpdateRequest;
import com.jaltelix.plugin.d_entity.bean.api.requests.VerifyAccountRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.AccountVerifyResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.AddCardResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.LoyaltyCardStatusResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.LoyaltyResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Defines the retrofit calls to the Loyalty rest service
 */
public interface LoyaltyApiDefinition {
    /**
     * Get the loyalty information for the currently authorized loyalty card
     *
     * @return the objects containing details about the loyalty information
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("LoyaltyInterfaces/ExternalApi/v1/Household/")
    Observable<LoyaltyResponse> getLoyalty();

    /**
     * Gets all loyalty cards linked to this account
     *
     * @return the list of all linked loyalty cards
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("LoyaltyInterfaces/ExternalApi/v1/AllCards")
    Observable<List<LoyaltyCard>> getLoyaltyCards();

    /**
     * Updates the currently authorized loyalty card account with the information contained in the parameter
     *
     * @return the status of updating the profile
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("LoyaltyInterfaces/ExternalApi/v1/Household/Update")
    Observable<Void> updateProfile(@Body ProfileUpdateRequest newLoyaltyInfo);

    /**
     * Adds a Loyalty card to the logged in household
     *
     * @return the id given to the loyalty card when added
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("AuthProvider/AccountManagement/api/v1/Account/Loyalty/AddCard/{cardNumber}")
    Observable<AddCardResponse> addLoyaltyCard(@Body final AddLoyaltyCardRequest newLoyaltyCardRequest, @Path("cardNumber") final String pan);

    /**
     * Gets the verification prompts to verify a LoyaltyID
     *
     * @param request containing data for verifying an account
     * @return list of verification prompts for verify api call
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("/AuthProvider/AccountManagement/api/v1/Account/Loyalty/Verify")
    Observable<AccountVerifyResponse> verifyAccount(@Body VerifyAccountRequest request);

    /**
     * Gets the verification prompts to verify a LoyaltyID
     *
     * @param prompts containing data for verifying an account
     * @return list of verification prompts for verify api call
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("/AuthProvider/AccountManagement/api/v1/Account/Loyalty/Cards/{cardNumber}/Verify")
    Observable<AccountVerifyResponse> verifyAccount(@Path("cardNumber") String cardNumber, @Body List<VerificationPrompt> prompts);

    /**
     * Gets the valid states list
     *
     * @return the valid states list
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("LoyaltyInterfaces/ExternalApi/v1/noAuth/ValidStates")
    Observable<List<State>> getStates();

    /**
     * Gets the status of a loyalty card
     *
     * @param pan the pan of the loyalty card to get the status of
     * @return the status of the loyalty card
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("AuthProvider/AccountManagement/api/v1/Account/Loyalty/Cards/{cardNumber}/Status")
    Observable<LoyaltyCardStatusResponse> getLoyaltyCardStatus(@Path("cardNumber") String pan);
}
