/*
 * The dashboard frame screen: it fixes the frame name and leaves all showing to FrameActivity.
 */
package com.pridatra;

import com.pridatra.providers.UiProvider;

/**
 * The "dashboard" frame of the Drive.SDK.
 */
public class DashboardActivity extends FrameActivity {
    public DashboardActivity() {
        super(UiProvider.DASHBOARD_FRAME);
    }
}
