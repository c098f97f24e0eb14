/*
 * Opens the dashboard through a ready manager, clicks its history button, and checks what opens.
 * RecallActivity must be started and show a History heading with an empty-state line. The button
 * is found by its position in the dashboard's YogaLayout, so the test relies on the dashboard
 * keeping that child order.
 */
package com.pridatra;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.yoga.android.YogaLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecallTest extends DriveTestBase {

    @Test
    public void historyButtonOfTheDashboardOpensRecallActivity() throws Exception {
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20}");
        manager = new DriveManager(server.url(), context);
        manager.start(credentials("driver-3", "token-3"));
        await(manager::isReady);
        manager.showScreen("dashboard", "dashboard");
        // nextStarted removes the dashboard intent, so the following call returns the one started
        // by the click.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, nextStarted()).setup().get();

        YogaLayout layout = (YogaLayout) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(4)).performClick();
        // The history button is child 4 of the dashboard's root layout, and clicking it is what
        // starts this activity.
        Intent recall = nextStarted();
        assertEquals(RecallActivity.class.getName(), recall.getComponent().getClassName());

        RecallActivity activity = Robolectric.buildActivity(RecallActivity.class, recall).setup().get();
        YogaLayout history = (YogaLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("History", ((TextView) history.getChildAt(0)).getText().toString());
        // No events have been recorded for this fresh driver, so the history shows its empty
        // message.
        assertEquals("No events recorded", ((TextView) history.getChildAt(1)).getText().toString());
    }
}
