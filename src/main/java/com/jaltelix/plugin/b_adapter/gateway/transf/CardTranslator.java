/*
 * Converts an API payment card into its domain model, taking the image URL from the card's type
 * and converting its prompts through PromptsTranslator.
 */
package com.jaltelix.plugin.b_adapter.gateway.transf;

import com.jaltelix.plugin.d_entity.bean.api.inner.PaymentCard;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;

public class CardTranslator {

    private CardTranslator() { }

    public static PaymentCardDM paymentCardTransform(PaymentCard card){
        return new PaymentCardDM(card.getCardId(), card.getCardToken(), card.getNickname(), card.getExpirationDate(),
                card.getCardType().getCardTypeImageURL(), PromptsTranslator.cardPromptsTransform(card.getPrompts()));
    }

}
