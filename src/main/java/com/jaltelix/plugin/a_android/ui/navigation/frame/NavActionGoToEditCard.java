/*
 * Opens the frame activity on content 42 with an EditCardDetailsViewInput taken from a CardInfo's
 * name, number and number ending. It uses the same container-then-frame order and extras layering
 * as the other frame actions.
 */
package com.jaltelix.plugin.a_android.ui.navigation.frame;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.details.EditCardDetailsViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;

public class NavActionGoToEditCard extends NavActionGoToFrame
{
    private final EditCardDetailsViewInput editCardDetailsViewInput;

    public NavActionGoToEditCard(Activity sourceActivity, Boolean finishSource, CardInfo cardInfo)
    {
        super(sourceActivity, finishSource);
        // cardInfo is dereferenced here, so a null card throws NullPointerException at
        // construction.
        editCardDetailsViewInput = new EditCardDetailsViewInput(cardInfo.getCardName(), cardInfo.getCardNumber(), cardInfo.getNumberEnding());
    }

    @Override
    protected void executeWithInputOverride()
    {
        ((ContainerActivity)sourceActivity).addFragmentViewInput(editCardDetailsViewInput);
        super.executeWithInputOverride();
    }

    @Override
    protected Intent getNavigationIntent()
    {
        Intent navigationIntent = super.getNavigationIntent();
        // These extras are layered on the frame extras, so on a shared key the edit input's value
        // wins.
        navigationIntent.putExtras(editCardDetailsViewInput.writeToBundle());
        return navigationIntent;
    }

    @Override
    public int getContentId()
    {
        return 42;
    }
}
