/*
 * Declares the More menu actions: five plain navigations and a logout that ends on the login
 * screen.
 */
package com.jaltelix.plugin.b_adapter.presenter.more;

import com.jaltelix.plugin.b_adapter.presenter.Presenter;

public interface MorePresenter extends Presenter<MoreView> {
    void onEditProfile();

    void onTipsAndFeatures();

    void onLegalInfo();

    void onAbout();

    void onLocation();

    void onLogout();
}
