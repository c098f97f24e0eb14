/*
 * Base for moves to the prompt content (id 3) of the add-card frame. It hands a subclass-supplied
 * CardPromptViewInput to the container before the frame override, and adds that input's bundle
 * after the frame extras.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;
import android.content.Intent;

import com.jaltelix.plugin.a_android.ui.ContainerActivity;
import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public abstract class NavActionGoToPrompts extends NavActionGoToAddCardFrame
{
    /**
     * This class leaves the field null, so a subclass constructor must assign it;
     * getNavigationIntent calls writeToBundle on it.
     */
    protected CardPromptViewInput promptViewInput;

    public NavActionGoToPrompts(Activity activity, boolean finishSource, String cardName, String cardNumber, List<PromptInfo> prompts)
    {
        super(activity, finishSource);
    }

    @Override
    protected void executeWithInputOverride()
    {
        ((ContainerActivity)sourceActivity).addFragmentViewInput(promptViewInput);
        super.executeWithInputOverride();
    }

    @Override
    protected Intent getNavigationIntent()
    {
        Intent navigationIntent = super.getNavigationIntent();
        navigationIntent.putExtras(promptViewInput.writeToBundle());
        return navigationIntent;
    }

    @Override
    public int getContentId()
    {
        return 3;
    }
}
