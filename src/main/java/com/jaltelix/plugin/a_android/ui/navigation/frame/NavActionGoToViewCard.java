/*
 * Opens the frame activity on content 41 with a ViewCardDetailsViewInput built from a CardInfo's
 * name and number. The input is registered on the container before the frame override, or layered
 * over the frame extras in the intent.
 */
package com.jaltelix.plugin.a_android.ui.navigation.frame;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.ViewCardDetailsViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;

public class NavActionGoToViewCard extends NavActionGoToFrame
{
    private final ViewCardDetailsViewInput viewCardDetailsViewInput;

    public NavActionGoToViewCard(Activity sourceActivity, Boolean finishSource, CardInfo cardInfo)
    {
        super(sourceActivity, finishSource);
        // A null cardInfo throws NullPointerException here, before any navigation happens.
        viewCardDetailsViewInput = new ViewCardDetailsViewInput(cardInfo.getCardName(), cardInfo.getCardNumber());
    }

    @Override
    protected void executeWithInputOverride()
    {
        ((ContainerActivity)sourceActivity).addFragmentViewInput(viewCardDetailsViewInput);
        super.executeWithInputOverride();
    }

    @Override
    protected Intent getNavigationIntent()
    {
        Intent navigationIntent = super.getNavigationIntent();
        // On a key that both bundles share, the details input's value replaces the frame's.
        navigationIntent.putExtras(viewCardDetailsViewInput.writeToBundle());
        return navigationIntent;
    }

    @Override
    public int getContentId()
    {
        return 41;
    }
}
