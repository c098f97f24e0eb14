/*
 * View contract for the add-card frame, with ids for each content step it can show, plus
 * navigation, titles, wallet return and a pin check.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add;

public interface AddCardFrameView {

    int CONTENT_NONE = 0;
    int CONTENT_ADD_CARD_ID = 1;
    int CONTENT_SELECT_CARD_TYPE_ID = 2;
    int CONTENT_CARD_PROMPTS_ID = 3;
    int CONTENT_VERIFY_ACCOUNT_ID = 4;
    int CONTENT_DEMOGRAPHIC_PROMPTS = 5;

    void setContentTitle(int titleResId);
    void setMainContent(int fragmentId, int direction);
    void navigateTo(int contentId);
    void goToWallet();
    void checkPin();

    AddCardFrameViewModel getViewModel();
}
