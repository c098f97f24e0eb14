/*
 * Four tabs expose a highlight query; more has none, matching the presenter's unchecked
 * moreSelected.
 */
package com.jaltelix.plugin.b_adapter.presenter.frame.navigator;

/**
 * Bottom navigation. A highlighted tab is the one already shown.
 */
public interface NavigatorView {
    void goToFueling();

    void goToLoyalty();

    void goToWallet();

    void goToMore();

    void goToShowers();

    boolean isShowersHighlighted();

    boolean isFuelingHighlighted();

    boolean isLoyaltyHighlighted();

    boolean isWalletHighlighted();
}
