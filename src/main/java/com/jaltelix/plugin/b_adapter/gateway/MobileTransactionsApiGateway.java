/*
 * Adapts the authenticated mobile-transaction endpoint to the domain layer. Each method calls one
 * endpoint operation and, for most, maps the response object into a DM bean before wrapping the
 * stream with the inherited filter. Outgoing prompts and product codes are converted by
 * PromptsTranslator and FuelingTranslator, and the same translators turn response statuses and
 * prompts back into domain values. The endpoint is fetched once in the constructor and shared by
 * every call. No method writes any other state, so the gateway itself imposes no order on calls.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.b_adapter.gateway.def.MobileTransactionApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.transf.FuelingTranslator;
import com.jaltelix.plugin.b_adapter.gateway.transf.PromptsTranslator;
import com.jaltelix.plugin.d_entity.bean.api.inner.FuelProduct;
import com.jaltelix.plugin.d_entity.bean.api.inner.Lane;
import com.jaltelix.plugin.d_entity.bean.api.requests.PreauthRequest;
import com.jaltelix.plugin.d_entity.bean.api.response.PreauthResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.TransactionStatusResponse;
import com.jaltelix.plugin.d_entity.bean.api.response.TransactionSummaryResponse;
import com.jaltelix.plugin.d_entity.bean.bl.LaneStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.PreauthDM;
import com.jaltelix.plugin.d_entity.bean.bl.ProductsDM;
import com.jaltelix.plugin.d_entity.bean.bl.PromptSetDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionStatusDM;
import com.jaltelix.plugin.d_entity.bean.bl.TransactionSummaryDM;
import com.jaltelix.plugin.d_entity.interf.api.MobileTransactionApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

@Singleton
public class MobileTransactionsApiGateway extends ApiGateway implements MobileTransactionApiGatewayInterface {

    /**
     * Authenticated endpoint taken from ApiEndpointProvider at construction; every method below
     * sends its request through it.
     */
    private MobileTransactionApiDefinition mobileTransactionApi;

    @Inject
    public MobileTransactionsApiGateway(ApiEndpointProvider apiEndpointProvider, RxFilteringProvider rxFilteringProvider) {
        super(rxFilteringProvider);
        this.mobileTransactionApi = apiEndpointProvider.getAuthenticatedMobileTransactionsApiEndpoint();
    }

    @Override
    public Observable<LaneStatusDM> getLaneStatus(Integer siteId) {
        // Emits one LaneStatusDM per response list, holding a progress value keyed by lane id for
        // each lane in that list; an empty list gives a LaneStatusDM with nothing put into it.
        return filter(mobileTransactionApi.getDieselLanesStatus(siteId)
                .map(new Func1<List<Lane>, LaneStatusDM>() {
                    @Override
                    public LaneStatusDM call(List<Lane> laneResponses) {
                        LaneStatusDM lanesStatus = new LaneStatusDM();

                        // For example, lane 3 with status 2 and 90 active seconds is stored as 3
                        // -> 0, while with status 1 it is stored as 3 -> 90. A null status throws
                        // NullPointerException from intValue, which ends the stream with an error.
                        for(Lane laneStatus : laneResponses) {
                            // lanes with status 2 report no progress
                            if (laneStatus.getStatus().intValue() == 2) {
                                lanesStatus.putLaneProgress(laneStatus.getId(), 0);
                            }
                            else
                                lanesStatus.putLaneProgress(laneStatus.getId(), laneStatus.getTimeActiveInSeconds());
                        }

                        return lanesStatus;
                    }
                }));
    }

    @Override
    public Observable<ProductsDM> getProducts(Integer siteId) {
        // Each FuelProduct becomes one putProduct entry keyed by its OLA code, with its name and
        // price; an empty list yields a ProductsDM with no products.
        return filter(mobileTransactionApi.getDieselProducts(siteId).map(new Func1<List<FuelProduct>, ProductsDM>() {
            @Override
            public ProductsDM call(List<FuelProduct> fuelProductResponses) {
                ProductsDM productsDM = new ProductsDM();

                for(FuelProduct fuelProductDM : fuelProductResponses) {
                    productsDM.putProduct(fuelProductDM.getOlaCode(), fuelProductDM.getName(), fuelProductDM.getPrice());
                }

                return productsDM;
            }
        }));
    }

    @Override
    public Observable<PreauthDM> sendAdditionalPrompts(long transactionID, PromptSetDM promptSetDM) {

        // The translator is applied in both directions: once to the outgoing PromptSetDM and once
        // to the prompts carried in the response.
        return filter(mobileTransactionApi.sendAdditionalPrompts(transactionID, PromptsTranslator.cardPromptsTransform(promptSetDM))
                .map(new Func1<PreauthResponse, PreauthDM>() {
                    @Override
                    public PreauthDM call(PreauthResponse preauthResponse) {

                        // The domain result holds the transaction id, the preauth status converted
                        // by FuelingTranslator, and any follow-up prompts; preauthorize and
                        // reauthorize build their PreauthDM in exactly this way.
                        PreauthDM preauthDM = new PreauthDM(preauthResponse.transactionId,
                                FuelingTranslator.getPreauthStatusType(preauthResponse.preauthStatus),
                                PromptsTranslator.cardPromptsTransform(preauthResponse.prompts));

                        return preauthDM;
                    }
                }));
    }

    @Override
    public Observable<PreauthDM> preauthorize(int siteId,
                                              String cardToken,
                                              String loyaltyCard,
                                              String expirationDate,
                                              PromptSetDM promptSetDM,
                                              List<String> olaCodes) {
        // The request carries the card token, loyalty card and expiration date as given, plus the
        // prompts and the chosen OLA codes converted by the translators. siteId is passed to the
        // endpoint as a separate argument, not inside the request.
        PreauthRequest request = new PreauthRequest(cardToken,
                                                    loyaltyCard,
                                                    expirationDate,
                                                    PromptsTranslator.cardPromptsTransform(promptSetDM),
                                                    FuelingTranslator.fuelProductsTransform(olaCodes));

        return filter(mobileTransactionApi.preauthorize(siteId, request)
                .map(new Func1<PreauthResponse, PreauthDM>() {
                    @Override
                    public PreauthDM call(PreauthResponse preauthResponse) {

                        PreauthDM preauthDM = new PreauthDM(preauthResponse.transactionId,
                                                FuelingTranslator.getPreauthStatusType(preauthResponse.preauthStatus),
                                                PromptsTranslator.cardPromptsTransform(preauthResponse.prompts));

                        return preauthDM;
                    }
                }));
    }

    @Override
    public Observable<Void> deletePreauth(long transactionID) {
        // Returned straight from the endpoint without the filter wrapper that the other methods
        // here use, so whatever filter applies elsewhere does not apply to this call.
        return mobileTransactionApi.deletePreauth(transactionID);
    }

    @Override
    public Observable<PreauthDM> reauthorize(long transactionID) {
        // Only the transaction id is sent; no prompts or products go with it, and the response is
        // mapped as in preauthorize.
        return filter(mobileTransactionApi.reauthorize(transactionID)
                .map(new Func1<PreauthResponse, PreauthDM>() {
                    @Override
                    public PreauthDM call(PreauthResponse preauthResponse) {

                        PreauthDM preauthDM = new PreauthDM(preauthResponse.transactionId,
                                FuelingTranslator.getPreauthStatusType(preauthResponse.preauthStatus),
                                PromptsTranslator.cardPromptsTransform(preauthResponse.prompts));

                        return preauthDM;
                    }
                }));
    }

    @Override
    public Observable<TransactionStatusDM> getTransactionStatus(long transactionID) {
        return filter(mobileTransactionApi.getTransactionStatus(transactionID)
                .map(new Func1<TransactionStatusResponse, TransactionStatusDM>() {
                    @Override
                    public TransactionStatusDM call(TransactionStatusResponse transactionStatusResponse) {

                        // Copies the response fields one to one, except status, which
                        // FuelingTranslator converts to the domain status type.
                        TransactionStatusDM transactionStatusDM = new TransactionStatusDM(transactionStatusResponse.transactionId,
                                                                                            FuelingTranslator.getTransactionStatusType(transactionStatusResponse.status),
                                                                                            transactionStatusResponse.locationId,
                                                                                            transactionStatusResponse.recallCode,
                                                                                            transactionStatusResponse.recallCodeTimeoutMin,
                                                                                            transactionStatusResponse.isReceiptAvailable);

                        return transactionStatusDM;
                    }
                }));
    }

    @Override
    public Observable<TransactionStatusDM> getCurrentTransactionStatus() {
        // No transaction id is passed, unlike getTransactionStatus, and the response is mapped the
        // same way apart from the null case below.
        return filter(mobileTransactionApi.getCurrentTransaction()
                .map(new Func1<TransactionStatusResponse, TransactionStatusDM>() {
                    @Override
                    public TransactionStatusDM call(TransactionStatusResponse transactionStatusResponse) {
                        // A null response maps to a null TransactionStatusDM instead of throwing,
                        // so subscribers must expect a null item; any non-null response is copied
                        // field by field as in getTransactionStatus.
                        return (transactionStatusResponse == null) ? null: new TransactionStatusDM(transactionStatusResponse.transactionId,
                        FuelingTranslator.getTransactionStatusType(transactionStatusResponse.status),
                        transactionStatusResponse.locationId,
                        transactionStatusResponse.recallCode,
                        transactionStatusResponse.recallCodeTimeoutMin,
                        transactionStatusResponse.isReceiptAvailable);
                    }
                }));
    }

    @Override
    public Observable<TransactionSummaryDM> getTransactionReceipt(long transactionId) {
        // The endpoint operation is getTransactionSummary; only the receipt HTML and the
        // transaction id are kept in the domain bean.
        return filter(mobileTransactionApi.getTransactionSummary(transactionId)
                .map(new Func1<TransactionSummaryResponse, TransactionSummaryDM>() {
                    @Override
                    public TransactionSummaryDM call(TransactionSummaryResponse transactionSummaryResponse) {

                        TransactionSummaryDM transactionSummaryDM = new TransactionSummaryDM(transactionSummaryResponse.receiptHtml,
                                transactionSummaryResponse.transactionId);
                        return transactionSummaryDM;
                    }
                }));
    }

    @Override
    public Observable<Void> emailReceipt(long transactionId) {
        // The endpoint's Void stream is passed through filter with no mapping step.
        return filter(mobileTransactionApi.emailReceipt(transactionId));
    }
}
