/*
 * Callbacks a card type screen offers its presenter: it receives the types to list, reports busy
 * state, resolves strings, navigates onward and exposes its input and model.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add.type;

import com.jaltelix.plugin.d_entity.bean.ui.CardTypeInfo;
import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public interface SelectCardTypeView {
    public void setCardTypes(List<CardTypeInfo> cardTypes);

    void setBusy(boolean b);

    public void paymentCardValidated();

    public void gotoPrompts(List<PromptInfo> prompts);

    public String getStringRes(int resId);

    public void goToReAddCard();

    SelectCardTypeViewInput getViewInput();

    SelectCardTypeViewModel getViewModel();
}
