/*
 * Opens card entry in the add-card frame with an EnterCardViewInput built from a card type and,
 * optionally, a prefilled number and name. The input is registered on the container when the
 * source is the frame activity, and it is also added to the extras of the navigation intent.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.enter.EnterCardViewInput;

public class NavActionGoToAddCard extends NavActionGoToAddCardFrame
{
    private EnterCardViewInput enterCardViewInput;

    public NavActionGoToAddCard(Activity sourceActivity, Boolean finishSource, int type)
    {
        super(sourceActivity, finishSource);
        enterCardViewInput = new EnterCardViewInput(type);
    }

    public NavActionGoToAddCard(Activity sourceActivity, Boolean finishSource, int type, String cardNumber, String cardName)
    {
        super(sourceActivity, finishSource);
        enterCardViewInput = new EnterCardViewInput(type, cardNumber, cardName);
    }

    /**
     * Registers the entry input before the parent overrides the frame input. The cast throws
     * ClassCastException if the source is not a ContainerActivity.
     */
    @Override
    protected void executeWithInputOverride()
    {
        ((ContainerActivity)sourceActivity).addFragmentViewInput(enterCardViewInput);
        super.executeWithInputOverride();
    }

    @Override
    protected Intent getNavigationIntent()
    {
        Intent navigationIntent = super.getNavigationIntent();
        // These extras are added after the parent's frame extras, so on a shared key this bundle's
        // value wins.
        navigationIntent.putExtras(enterCardViewInput.writeToBundle());
        return navigationIntent;
    }

    @Override
    public int getContentId()
    {
        // The parent constructor calls this before enterCardViewInput is set, so it must not read
        // fields.
        return 1;
    }
}
