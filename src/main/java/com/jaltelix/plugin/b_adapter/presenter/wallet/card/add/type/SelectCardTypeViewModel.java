/*
 * Plain model holding the card type filter text; it starts as null until setCardTypeFilter is
 * first called.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type;

public class SelectCardTypeViewModel {

    private String cardTypeFilter;

    public void setCardTypeFilter(String cadTypeFilter) {
        this.cardTypeFilter = cadTypeFilter;
    }

    public String getCardTypeFilter() {
        return cardTypeFilter;
    }
}
