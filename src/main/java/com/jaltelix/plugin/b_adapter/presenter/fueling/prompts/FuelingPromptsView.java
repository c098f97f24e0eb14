/*
 * Declares the fueling prompts view: it resolves string resources, exposes its view model and
 * current prompts, redraws the prompts with cancel and continue flags, and shows alerts, errors,
 * busy state and navigation.
 */
package com.jaltelix.plugin.b_adapter.presenter.fueling.prompts;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public interface FuelingPromptsView
{
    String getStringRes(int resId);


    FuelingPromptsViewModel getViewModel();


    List<PromptInfo> getPrompts();


    void updateView(List<PromptInfo> prompts, boolean canExplicitCancel, boolean canContinue);


    void showTransactionDeclined();


    void showMaximumValueAlert();


    void showGenericError();


    void goToRelevantFuelingStep();


    void requestCancelTransactionConfirmation();


    void setBusy(boolean enabled);
}
