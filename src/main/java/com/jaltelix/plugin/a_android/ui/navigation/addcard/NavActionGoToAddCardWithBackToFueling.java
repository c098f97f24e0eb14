/*
 * Card entry fixed to card type 2 that also carries an AddCardViewInput built with 2. That input
 * is registered on the container before the entry input and the frame override, and its extras are
 * added to the intent after both of theirs.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.base.AddCardViewInput;

public class NavActionGoToAddCardWithBackToFueling extends NavActionGoToAddCard
{
    /**
     * This field is set after the parent constructors return. Only the two overrides below read
     * it, never the construction code.
     */
    private AddCardViewInput addCardViewInput = new AddCardViewInput(2);

    public NavActionGoToAddCardWithBackToFueling(Activity sourceActivity, Boolean finishSource)
    {
        super(sourceActivity, finishSource, 2);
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
        navigationIntent.putExtras(addCardViewInput.writeToBundle());
        return navigationIntent;
    }
}
