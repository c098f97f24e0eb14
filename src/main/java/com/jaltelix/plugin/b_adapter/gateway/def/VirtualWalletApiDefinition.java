/*
 * Retrofit interface for the virtual-wallet service: each method maps to one HTTP call carrying
 * the shared JSON header lines, and returns an RxJava Observable of the deserialized body.
 * VirtualWalletApiGateway calls the authenticated instance it is given and maps these API beans to
 * domain models.
 */
package com.jaltelix.plugin.b_adapter.gateway.def;

import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.ACCEPT_JSON;
import static com.jaltelix.plugin.b_adapter.gateway.def.BaseApiDefinition.CONTENT_TYPE_JSON;

import com.jaltelix.plugin.d_entity.bean.api.inner.PaymentCard;
import com.jaltelix.plugin.d_entity.bean.api.inner.Prompt;
import com.jaltelix.plugin.d_entity.bean.api.requests.AddPaymentCardRequest;
import com.jaltelix.plugin.d_entity.bean.api.requests.CardPrototypeRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.CardPrototypeResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.GetPublicKeyResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface VirtualWalletApiDefinition {

    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("VirtualWallet/API/v1/CardType/CardCheck/Prototype")
    Observable<CardPrototypeResponse> getCardPrototype(@Body CardPrototypeRequest cardNumber);

    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @POST("VirtualWallet/API/v1/PaymentCard/Add")
    Observable<PaymentCard> addPaymentCard(@Body AddPaymentCardRequest addPaymentCardRequest);

    /**
     * cardType fills the path segment, so 3 requests VirtualWallet/API/v1/Prompts/3.
     */
    @GET("VirtualWallet/API/v1/Prompts/{cardType}")
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    Observable<List<Prompt>> getPrompts(@Path("cardType") int cardType);

    @GET("VirtualWallet/API/v1/PaymentCards")
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    Observable<List<PaymentCard>> getPaymentCards();

    @GET("VirtualWallet/API/v1/PublicKey")
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    Observable<GetPublicKeyResponse> getPublicKey();

    /**
     * Void means only completion or an error reaches the subscriber; the id fills the {CardId}
     * segment.
     */
    @DELETE("VirtualWallet/API/v1/PaymentCard/Remove/{CardId}")
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    Observable<Void> removePaymentCard(@Path("CardId") String iCardId);

    /**
     * PUT with the card id in the path; the gateway sends a PaymentCard holding only nickname and
     * prompts.
     */
    @Headers({ACCEPT_JSON, CONTENT_TYPE_JSON})
    @PUT("VirtualWallet/API/v1/PaymentCard/Edit/{CardId}")
    Observable<PaymentCard> updatePaymentCard(@Path("CardId") String iCardId, @Body PaymentCard cardToUpdate);
}
