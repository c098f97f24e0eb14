package com.jaltelix.plugin.b_adapter.gateway.def;

import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.ACCEPT_JSON;
import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.CONTENT_TYPE_JSON;

import com.jaltelix.plugin.d_entity.bean.api.inner.Receipt;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit calls to the Kiosk receipt service. Paths are relative to the base URL of the Retrofit
 * instance that creates this interface. Receipts are looked up by loyalty number and day count,
 * and a receipt is emailed by its numeric transaction id.
 */
public interface KioskApiDefinition {
    /**
     * Get a list of transaction receipts for the previous days the transactions were active.
     *
     * @param loyaltyNumber the identifier used to provide loyalty functionality
     * @param daysBack the number of days in the past to include receipts for
     * @return a list of receipts
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @GET("Kiosk/api/v1/Receipts")
    Observable<List<Receipt>> getReceipts(@Query("loyaltyNumber") String loyaltyNumber, @Query("days") int daysBack);

    /**
     * Email a receipt for the given transaction identifier
     *
     * @param transactionId the identifier of the transaction this receipt is for
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("Kiosk/api/v1/EmailReceipt/{transactionId}")
    Observable<Void> emailReceipt(@Path("transactionId") long transactionId);
}
