/*
 * Declares the loyalty screen actions: a forced refresh from the server and navigation to profile
 * editing.
 */
package com.jaltelix.plugin.b_adapter.presenter.loyalty;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface LoyaltyPresenter extends Presenter<LoyaltyView> {
    /**
     * Fetches the household details from the server, skipping the cached copy.
     */
    void refresh();

    void onEditProfile();
}
