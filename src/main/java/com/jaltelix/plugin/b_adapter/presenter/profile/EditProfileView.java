/*
 * Lists what the edit-profile presenter asks of its screen: string resources, the view model,
 * alerts, prompt display, busy state, and loyalty navigation.
 */
package com.jaltelix.plugin.b_adapter.presenter.profile;

import com.jaltelix.plugin.d_entity.bean.ui.PromptInfo;

import java.util.List;

public interface EditProfileView {

    String getStrRes(int strResId);

    List<String> getStrListRes(int strListResId);

    EditProfileViewModel getViewModel();

    void showGenericError();

    void showDiscardAlert();

    void goToLoyalty();

    void showPrompts(List<PromptInfo> prompts);

    void setBusy(boolean isBusy);
}
