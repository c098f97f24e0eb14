/*
 * Navigation action that opens ScanCardActivity carrying a card's number and name. Both are packed
 * into a ScanCardViewInput once, at construction. Each getNavigationIntent call then writes that
 * same input into the extras of a fresh intent.
 */
package com.jaltelix.plugin.a_android.ui.navigation;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.NavActionBase;
import com.jaltelix.plugin.a_android.ui.component.wallet.card.details.ScanCardActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ScanCardViewInput;

public class NavActionGoToScanCard extends NavActionBase{

    private final ScanCardViewInput scanCardViewInput;

    public NavActionGoToScanCard(Activity sourceActivity, String cardNumber, String cardName) {
        super(sourceActivity, false);
        scanCardViewInput = new ScanCardViewInput(cardNumber, cardName);
    }

    @Override
    protected Intent getNavigationIntent() {
        Intent navigationIntent = new Intent(sourceActivity, ScanCardActivity.class);
        navigationIntent.putExtras(scanCardViewInput.writeToBundle());
        return navigationIntent;
    }
}
