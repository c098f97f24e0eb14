/*
 * Callbacks a wallet card row uses to report which action the user picked for a card.
 */
package com.jaltelix.plugin.a_android.ui.component.wallet.card.list.holder;

import com.jaltelix.plugin.d_entity.bean.ui.CardInfo;

public interface WalletCardClickListener{
    void scanCard(CardInfo card);
    void viewCard(CardInfo card);
    void editCard(CardInfo card);
}
