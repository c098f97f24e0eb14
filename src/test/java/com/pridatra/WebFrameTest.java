/*
 * Checks that web content opens only for domains the config allows. The config allows
 * *.example.org and sets the dashboard's help URL on that domain. Clicking the dashboard's help
 * button starts WebFrameActivity, whose WebView loads that URL. A second WebFrameActivity started
 * directly with a url on another domain loads nothing.
 */
package com.pridatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.facebook.yoga.android.YogaLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebFrameTest extends DriveTestBase {

    @Test
    public void helpOpensInWebFrameOnlyForAnAllowedDomain() throws Exception {
        writeConfig("{\"evtloop.workerThread.sleepTime\": 20, \"filters.allowedWebContentDomains\": \"*.example.org\","
                + " \"dashboard.helpUrl\": \"https://help.example.org/dashboard\"}");
        manager = new DriveManager(server.url(), context);
        manager.start(credentials("driver-5", "token-5"));
        await(manager::isReady);
        manager.showScreen("dashboard", "dashboard");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, nextStarted()).setup().get();

        YogaLayout layout = (YogaLayout) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) layout.getChildAt(5)).performClick();
        // The help button is child 5 of the dashboard's root layout; clicking it starts the next
        // activity.
        Intent popup = nextStarted();
        assertEquals(WebFrameActivity.class.getName(), popup.getComponent().getClassName());
        WebFrameActivity allowed = Robolectric.buildActivity(WebFrameActivity.class, popup).setup().get();
        WebView view = allowed.findViewById(R.id.web_frame_web_view);
        // Robolectric's WebView shadow records the last URL passed to load, which is the
        // configured help URL.
        assertEquals("https://help.example.org/dashboard", shadowOf(view).getLastLoadedUrl());

        // The same activity is built directly from an intent whose url extra falls outside the
        // allowed pattern, without going through the dashboard.
        Intent elsewhere = new Intent(context, WebFrameActivity.class).putExtra("url", "https://help.example.com/");
        WebFrameActivity denied = Robolectric.buildActivity(WebFrameActivity.class, elsewhere).setup().get();
        // A null last URL means the WebView was never asked to load anything.
        assertNull(shadowOf((WebView) denied.findViewById(R.id.web_frame_web_view)).getLastLoadedUrl());
    }
}
