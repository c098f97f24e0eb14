/*
 * Contract for navigation-wide checks: gating by PIN, tracking UI visibility and picking the
 * fueling section to show.
 */
package com.jaltelix.plugin.b_adapter.controller;

import javax.inject.Singleton;

@Singleton
public interface NavigationController {
    boolean shouldCheckPin();

    void onUiShow();

    void onUiHide();

    int getFuelingUiSection();
}
