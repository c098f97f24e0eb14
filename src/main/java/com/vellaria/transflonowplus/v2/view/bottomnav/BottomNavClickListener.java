/*
 * Callbacks fired when one of three bottom-navigation destinations is tapped.
 */
package com.vellaria.transflonowplus.v2.view.bottomnav;

public interface BottomNavClickListener {

    void dashboardClicked();

    void notificationsClicked();

    void voiceClicked();
}
