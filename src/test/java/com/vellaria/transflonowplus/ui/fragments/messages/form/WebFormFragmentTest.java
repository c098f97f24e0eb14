/*
 * Runs the message form screen end to end under Robolectric against a local BackendServer. Setup
 * registers a FLEET1 driver whose configuration gives the "Arrived" status a form URL on that
 * server. The test opens the form through MessageIntentBuilder and checks that the WebView loaded
 * that URL. It then calls the fragment's submit method directly and waits for the screen to finish
 * before counting the messages on the server.
 */
package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.ui.activities.messages.MessagesActivity;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message form: the fleet's form for a status opens in its web page, and what the page
 * submits is sent to the fleet as a form message.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFormFragmentTest {

    private BackendServer backend;

    @Before
    public void driverOfAFleetWithAnArrivalForm() throws Throwable {
        // Each test creates its own server instance and registers against it.
        backend = new BackendServer();
        // The extra configuration adds one load workflow status, "Arrived" with statusId 7 and
        // type 2, whose formUrl is this server's /forms/arrived path; the URL assertion in the
        // test expects the same path.
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1",
                ",\"loadWorkflowStatusMessages\":[{\"status\":\"Arrived\",\"statusId\":7,\"type\":2,\"formUrl\":\"" + backend.url() + "/forms/arrived\"}]"));
    }

    @After
    public void stopBackend() {
        // Runs after every test, whether it passed or failed, so the server is always stopped.
        backend.stop();
    }

    @Test
    public void formOpensInItsPageAndWhatItSubmitsIsSent() throws Exception {
        // The status is chosen by its name, which must match the configured "Arrived" status.
        Intent open = new MessageIntentBuilder(RuntimeEnvironment.getApplication(), "FLEET1").setStatus("Arrived").buildFormMessageIntent();
        MessagesActivity form = Robolectric.buildActivity(MessagesActivity.class, open).setup().get();
        WebView page = (WebView) form.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the URL given to it rather than fetching a page, so
        // the check is on what the fragment asked to load.
        assertEquals(backend.url() + "/forms/arrived", shadowOf(page).getLastLoadedUrl());

        // Takes the first fragment in the manager's list, so the cast holds only while the form
        // fragment is first.
        WebFormFragment fragment = (WebFormFragment) form.getSupportFragmentManager().getFragments().get(0);
        // Submits one field, trailer = T-9, by calling the fragment directly instead of going
        // through the page.
        fragment.formSubmitted(Collections.singletonList(new IdValueModel("trailer", "T-9")));
        // Polls at most 100 times, 50 ms apart, about 5 seconds in all; the sleep gives background
        // work time, and idling the paused main looper runs whatever it posted; the loop stops as
        // soon as the activity finishes.
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one message must have reached FLEET1 on the server.
        assertEquals(1, backend.messageCount("FLEET1", true));
        assertTrue(form.isFinishing());
    }
}
