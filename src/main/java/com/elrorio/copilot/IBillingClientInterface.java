/*
 * Receives a provider's results: the list of feature details, and the success or failure of a
 * purchase.
 */
package com.elrorio.copilot;

import java.util.ArrayList;

/**
 * Receives the results of a billing provider.
 */
public interface IBillingClientInterface {
    void processBillingFeatures(ArrayList<BillingFeature> skuDetailList);

    void notifyPurchaseSuccess(String productId, String orderId);

    void notifyPurchaseFailure();
}
