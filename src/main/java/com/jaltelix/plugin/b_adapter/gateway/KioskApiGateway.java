/*
 * Wraps the authenticated receipts endpoint for two calls. getLastMonthReceipts asks for a loyalty
 * number's receipts over RECEIPT_DAYS_BACK days and maps each API Receipt into a ReceiptDM, with
 * its location, parsed date, total and HTML, inside one ReceiptsDM. emailReceipt forwards a
 * transaction id unchanged. Both results pass through the base class's filter before being
 * returned.
 */
package com.jaltelix.plugin.b_adapter.gateway;

import com.jaltelix.plugin.b_adapter.gateway.def.KioskApiDefinition;
import com.jaltelix.plugin.b_adapter.gateway.transf.LocationTransform;
import com.jaltelix.plugin.d_entity.bean.api.inner.Receipt;
import com.jaltelix.plugin.d_entity.bean.bl.ReceiptDM;
import com.jaltelix.plugin.d_entity.bean.bl.ReceiptsDM;
import com.jaltelix.plugin.d_entity.interf.api.KioskApiGatewayInterface;
import com.jaltelix.plugin.d_entity.interf.other.RxFilteringProvider;
import com.jaltelix.util.date.DateUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;

/**
 * Singleton that turns the kiosk receipts of the last month into domain models.
 */
@Singleton
public class KioskApiGateway extends ApiGateway implements KioskApiGatewayInterface {

    /**
     * Passed as the day count with every receipts request; changing it changes the window the
     * server is asked for.
     */
    private static final int RECEIPT_DAYS_BACK = 30;
    /**
     * The pattern has a literal T and no time zone or fractional seconds, so the transaction date
     * must arrive in exactly this shape for DateUtils.parseDate.
     */
    private static final String RECEIPT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private KioskApiDefinition kioskApi;

    @Inject
    public KioskApiGateway(ApiEndpointProvider apiEndpointProvider, RxFilteringProvider rxFilteringProvider) {
        super(rxFilteringProvider);
        // The endpoint is fetched once at construction and reused for every call of this
        // singleton.
        this.kioskApi = apiEndpointProvider.getAuthenticatedReceiptsApiEndpoint();
    }

    @Override
    public Observable<ReceiptsDM> getLastMonthReceipts(String loyaltyNumber) {
        // The mapping runs per emitted list; filter is applied to the mapped stream, so it sees
        // ReceiptsDM values, not raw receipts.
        return filter(kioskApi.getReceipts(loyaltyNumber, RECEIPT_DAYS_BACK).map(new Func1<List<Receipt>, ReceiptsDM>() {
            @Override
            public ReceiptsDM call(List<Receipt> receipts) {
                ReceiptsDM receiptsDM = new ReceiptsDM();
                // Receipts keep their server order; an empty list yields an empty ReceiptsDM
                // rather than an error.
                for (Receipt receipt : receipts) {
                    receiptsDM.add(new ReceiptDM(receipt.getTransactionId(),
                            LocationTransform.receiptToLocationTransform(receipt),
                            DateUtils.parseDate(receipt.getTransactionDate(), RECEIPT_DATE_FORMAT),
                            receipt.getTotal(),
                            receipt.getReceiptHtml()));
                }
                return receiptsDM;
            }
        }));
    }

    @Override
    public Observable<Void> emailReceipt(long transactionId) {
        // Only the base-class filter is applied; nothing is mapped, since the stream carries Void.
        return filter(kioskApi.emailReceipt(transactionId));
    }
}
