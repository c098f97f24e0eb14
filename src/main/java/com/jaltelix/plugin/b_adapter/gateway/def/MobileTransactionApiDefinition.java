package com.jaltelix.plugin.b_adapter.gateway.def;

import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.ACCEPT_JSON;
import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.CONTENT_TYPE_JSON;

import com.jaltelix.plugin.d_entity.bean.api.inner.FuelProduct;
import com.jaltelix.plugin.d_entity.bean.api.inner.Lane;
import com.jaltelix.plugin.d_entity.bean.api.inner.Prompt;
import com.jaltelix.plugin.d_entity.bean.api.requests.PreauthRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.PreauthResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.TransactionStatusResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.TransactionSummaryResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Defines the retrofit calls to the MobileTransaction rest service
 */
public interface MobileTransactionApiDefinition {
    String TAG_MOBILE_TRANSACTION_ID = "mobileTransactionId";

    /**
     * Call to get the status of a mobile transaction
     *
     * @param mobileTransactionId the Id of the mobileTransaction to get the status of
     * @return the status of the mobile transaction
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("MobileTransactions/api/v1/Transactions/{mobileTransactionId}/Status")
    Observable<TransactionStatusResponse> getTransactionStatus(@Path(TAG_MOBILE_TRANSACTION_ID) long mobileTransactionId);

    /**
     * Gets the current running transaction
     *
     * @return the current running transaction
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("MobileTransactions/api/v1//Transactions/Current")
    Observable<TransactionStatusResponse> getCurrentTransaction();

    /**
     * Gets the diesel products
     *
     * @param locationId the location to get the products for
     * @return the diesel products
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("MobileTransactions/api/v1/FuelProducts/{id}/Diesel")
    Observable<List<FuelProduct>> getDieselProducts(@Path("id") int locationId);

    /**
     * Gets the diesel lane statuses
     *
     * @param locationId the location to get the lane statuses for
     * @return the lane statuses
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("MobileTransactions/api/v1/LaneStatus/{id}/Diesel")
    Observable<List<Lane>> getDieselLanesStatus(@Path("id") int locationId);

    /**
     * Emails the receipt for a mobile transaction. The path name is written literally here, so it
     * must stay equal to both the placeholder and TAG_MOBILE_TRANSACTION_ID.
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("MobileTransactions/api/v1/Transactions/{mobileTransactionId}/EmailReceipt")
    Observable<Void> emailReceipt(@Path("mobileTransactionId") long mobileTransactionId);

    /**
     * Gets the summary information about a mobile transaction
     *
     * @param mobileTransactionId the id of the mobile transaction to get the summary for
     * @return the summary information for the mobile transaction
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("MobileTransactions/api/v1/Transactions/{mobileTransactionId}/Summary")
    Observable<TransactionSummaryResponse> getTransactionSummary(@Path(TAG_MOBILE_TRANSACTION_ID) long mobileTransactionId);

    /**
     * Creates a PreAuth in the mobile transaction server
     *
     * @return the preauthorization response
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("MobileTransactions/api/v1/Preauthorization")
    Observable<PreauthResponse> preauthorize(@Query("locationId") int locationId,
                                             @Body PreauthRequest preauthRequest);

    /**
     * Reauthorizes an existing transaction. The id is sent as a query parameter with no body,
     * unlike the path id used by the status and summary calls.
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("MobileTransactions/api/v1/Reauthorization")
    Observable<PreauthResponse> reauthorize(@Query(TAG_MOBILE_TRANSACTION_ID) long mobileTransactionId);

    /**
     * Deletes the preauthorization for the given transaction id, sent as a query parameter. The
     * response has no body.
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @DELETE("MobileTransactions/api/v1/Preauthorization")
    Observable<Void> deletePreauth(@Query(TAG_MOBILE_TRANSACTION_ID) long mobileTransactionId);

    /**
     * Sends a list of prompts for a transaction identified in the path. The response has the same
     * type as preauthorize, so the same handling applies.
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("MobileTransactions/api/v1/AdditionalPrompts/{mobileTransactionId}")
    Observable<PreauthResponse> sendAdditionalPrompts(@Path(TAG_MOBILE_TRANSACTION_ID) long mobileTransactionId, @Body List<Prompt> prompts);
}
