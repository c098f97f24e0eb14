/*
 * Asks a started manager to show the dashboard and checks the screen it renders. DashboardActivity
 * is launched, and its root is a YogaLayout whose first text names the driver, with the next child
 * laid out below it. After a location is fed to the manager, the displayed GPS point count becomes
 * 1. This shows the screen updates from engine state while it is open.
 */
package com.pridatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.yoga.android.YogaLayout;
import com.pridatra.model.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends DriveTestBase {

    @Test
    public void dashboardTemplateIsRenderedInDashboardActivityAndFollowsTheEngine() throws Exception {
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20}");
        manager = new DriveManager(server.url(), context);
        manager.start(credentials("driver-2", "token-2"));
        // showScreen is only called once the manager reports ready.
        await(manager::isReady);

        manager.showScreen("dashboard", "dashboard");
        Intent started = nextStarted();
        assertEquals(DashboardActivity.class.getName(), started.getComponent().getClassName());

        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, started).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        YogaLayout layout = (YogaLayout) content.getChildAt(0);
        assertEquals("Driver driver-2", ((TextView) layout.getChildAt(0)).getText().toString());
        // Child 1's top sitting at or below child 0's bottom shows the layout stacks them
        // vertically.
        assertTrue(layout.getChildAt(1).getTop() >= layout.getChildAt(0).getBottom());

        // while shown, the dashboard follows the engine's state
        manager.setLocation(new Location(System.currentTimeMillis(), 45.5, -73.6, 12f, 0f, 5f, 0f));
        await(() -> {
            // The root is read afresh on each poll, so the check still holds if the content is
            // rebuilt.
            YogaLayout current = (YogaLayout) content.getChildAt(0);
            return "GPS points: 1".equals(((TextView) current.getChildAt(1)).getText().toString());
        });
    }
}
