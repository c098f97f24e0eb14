/*
 * Callback through which a Dw dashboard screen event is handed over for display.
 */
package com.vellaria.transflonowplus.pridatra.ui.listener;

import com.vellaria.transflonowplus.pridatra.event.DwDashboardScreenEvent;

public interface OnShowDwDashboardListener {

    void showDwDashboard(DwDashboardScreenEvent dashboardEvent);
}
