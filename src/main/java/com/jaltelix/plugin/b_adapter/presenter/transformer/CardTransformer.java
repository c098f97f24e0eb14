/*
 * Static mapping from payment and loyalty card models to CardInfo rows tagged with their CardType,
 * each call returning a new list in input order.
 */
package com.jaltelix.plugin.b_adapter.presenter.transformer;

import com.jaltelix.plugin.d_entity.bean.bl.LoyaltyCardDM;
import com.jaltelix.plugin.d_entity.bean.bl.PaymentCardDM;
import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;
import com.jaltelix.plugin.d_entity.bean.ui.CardType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns wallet cards into the CardInfo rows the screens list; a null list gives an empty one.
 */
public class CardTransformer {

    /**
     * Only the static methods are used; no instances are made.
     */
    private CardTransformer() {
    }

    public static List<CardInfo> paymentCardsTransform(List<PaymentCardDM> paymentCards) {
        List<CardInfo> cards = new ArrayList<>();
        if (paymentCards != null) {
            for (PaymentCardDM card : paymentCards) {
                cards.add(new CardInfo(card.getId(), card.imageURL, card.getName(), card.getNumber(), CardType.CARD_TYPE_PAYMENT));
            }
        }
        return cards;
    }

    public static List<CardInfo> loyaltyCardsTransform(List<LoyaltyCardDM> loyaltyCards) {
        List<CardInfo> cards = new ArrayList<>();
        if (loyaltyCards != null) {
            for (LoyaltyCardDM card : loyaltyCards) {
                // Loyalty cards have no image, so null fills that slot; only the list itself is
                // null-checked, so a null entry throws NullPointerException.
                cards.add(new CardInfo(card.getId(), null, card.getName(), card.getNumber(), CardType.CARD_TYPE_LOYALTY));
            }
        }
        return cards;
    }
}
