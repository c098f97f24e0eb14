/*
 * Holds the wallet's loyalty and corporate card lists in two lists created once, whose contents
 * setCards replaces together.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.list;

import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletCardViewModel  {
    private List<CardInfo> loyaltyCards = new ArrayList<>();
    private List<CardInfo> corporateCards = new ArrayList<>();
    /**
     * Returns the live list, not a copy, so a caller holding it sees later setCards calls.
     */
    public List<CardInfo> getLoyaltyCards() {
        return loyaltyCards;
    }
    /**
     * Clears both lists first, then copies in each argument that is not null, so null leaves that
     * list empty: setCards([a, b], null) gives two loyalty cards and no corporate cards.
     */
    public void setCards(List<CardInfo> loyaltyCards, List<CardInfo> corporateCards) {
        this.loyaltyCards.clear();
        if (loyaltyCards != null)
            this.loyaltyCards.addAll(loyaltyCards);

        this.corporateCards.clear();
        if (corporateCards != null)
            this.corporateCards.addAll(corporateCards);
    }
    public List<CardInfo> getCorporateCards() {
        return corporateCards;
    }
}
