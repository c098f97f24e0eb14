/*
 * Declares the screens the More menu can open, including login for after logout.
 */
package com.jaltelix.plugin.b_adapter.presenter.more;

public interface MoreView {
    void goToEditProfile();

    void goToTipsAndFeatures();

    void goToLegalInfo();

    void goToAbout();

    void goToLocation();

    void goToLogin();
}
