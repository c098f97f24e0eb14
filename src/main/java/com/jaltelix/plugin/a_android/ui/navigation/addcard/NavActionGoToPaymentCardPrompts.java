/*
 * Supplies the prompt input for the prompt content: a CardPromptViewInput built from the card
 * name, the card number, the value 2 and the prompt list.
 */
package com.jaltelix.plugin.a_android.ui.navigation.addcard;

import android.app.Activity;

import com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.prompt.payment.CardPromptViewInput;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public class NavActionGoToPaymentCardPrompts extends NavActionGoToPrompts
{
    public NavActionGoToPaymentCardPrompts(Activity activity, boolean finishSource, String cardName, String cardNumber, List<PromptInfo> prompts)
    {
        super(activity, finishSource, cardName, cardNumber, prompts);
        // This must be set here, because NavActionGoToPrompts never assigns promptViewInput and
        // both of its overrides read it.
        promptViewInput = new CardPromptViewInput(cardName, cardNumber, 2, prompts);
    }
}
