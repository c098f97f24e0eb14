/*
 * Tracks current and previous add-card content ids, both starting at CONTENT_NONE.
 */
package com.jaltelix.plugin.b_adapter.presenter.wallet.card.add;

public class AddCardFrameViewModel {

    public int contentId = AddCardFrameView.CONTENT_NONE;
    public int previousContentId = AddCardFrameView.CONTENT_NONE;
}
