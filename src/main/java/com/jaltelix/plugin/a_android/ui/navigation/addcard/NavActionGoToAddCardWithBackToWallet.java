/*
 * Card entry that passes the caller's card type through and also carries an AddCardViewInput built
 * with 1. That input is registered on the container ahead of the entry input, and its extras are
 * added to the intent last.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardViewInput;

public class NavActionGoToAddCardWithBackToWallet extends NavActionGoToAddCard
{
    private AddCardViewInput addCardViewInput = new AddCardViewInput(1);

    public NavActionGoToAddCardWithBackToWallet(Activity sourceActivity, Boolean finishSource, int type)
    {
        super(sourceActivity, finishSource, type);
    }

    @Override
    protected void executeWithInputOverride()
    {
        ((ContainerActivity)sourceActivity).addFragmentViewInput(addCardViewInput);
        super.executeWithInputOverride();
    }

    @Override
    protected Intent getNavigationIntent()
    {
        Intent navigationIntent = super.getNavigationIntent();
        // The frame and entry extras are already present, so a key clash resolves to this bundle.
        navigationIntent.putExtras(addCardViewInput.writeToBundle());
        return navigationIntent;
    }
}
