/*
 * Opens the card type selection content (id 2) of the add-card frame with a
 * SelectCardTypeViewInput holding the nickname, card number and BIN options. The input is
 * registered on the container before the frame override, or merged into the intent after the frame
 * extras.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type.SelectCardTypeViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;

import java.util.List;

public class NavActionGoToSelectCardType extends NavActionGoToAddCardFrame
{
    private SelectCardTypeViewInput addCardViewInput;

    public NavActionGoToSelectCardType(Activity sourceActivity, Boolean finishSource, String nickname, String cardNumber, List<CardTypeInfo> binOptions)
    {
        super(sourceActivity, finishSource);
        addCardViewInput = new SelectCardTypeViewInput(nickname, cardNumber, binOptions);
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
        // A key present in both bundles ends up with this input's value.
        navigationIntent.putExtras(addCardViewInput.writeToBundle());
        return navigationIntent;
    }

    @Override
    public int getContentId()
    {
        return 2;
    }
}
