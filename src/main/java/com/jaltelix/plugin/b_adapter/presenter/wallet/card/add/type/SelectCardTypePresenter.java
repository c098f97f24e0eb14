/*
 * Presenter contract for choosing a card type, bound to a SelectCardTypeView and driven by a type
 * selection, a filter change and a "don't see my card" action.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;
import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.util.toothpick.PresenterSingleton;

@PresenterSingleton
public interface SelectCardTypePresenter extends Presenter<SelectCardTypeView> {
    void onCardTypeSelected(CardTypeInfo cardType);
    void onFilter();
    void dontSeeMyCard();
    
}
