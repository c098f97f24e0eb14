package com.jaltelix.plugin.b_adapter.gateway.def;

import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.ACCEPT_JSON;
import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.CONTENT_TYPE_JSON;

import com.jaltelix.plugin.d_entity.bean.api.requests.LoginRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.LoginResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Definition of the retrofit calls to onboarding rest service
 */
public interface OnBoardingApiDefinition {

    /**
     * Gets the token for the caller to be used as authorization
     *
     * @param loginRequest containing the data needed to generate the authorization
     * @return the retrofit observable with the Authorization
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("Login/v1/Loyalty")
    Observable<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * Verifies the caller is logged in
     *
     * @return the retrofit observable containing the Authorization details, or an error if the token was invalid
     */
    @GET("Login/v1/Loyalty")
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    Observable<LoginResponse> verifyLogin();
}
