/*
 * Drives in-app purchases for the engine: checks support, fetches feature details, starts
 * purchases and restores, and passes results to one registered client.
 */
package com.elrorio.copilot;

import android.content.Intent;

import java.util.List;

/**
 * An in-app billing provider the engine buys features through.
 */
public interface IBillingProviderInterface {
    void tearDown();

    boolean checkBillingSupported();

    void requestFeatureDetails(List<String> featureList);

    void requestPurchase(String productID);

    void requestRestorePurchases();

    void purchaseComplete(String productID, String orderID);

    void registerClient(IBillingClientInterface client);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
