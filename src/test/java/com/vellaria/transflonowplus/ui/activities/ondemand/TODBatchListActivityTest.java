/*
 * Lists the fleet's on-demand batches and checks the batch search. A driver with the
 * remoteDelivery feature gets one batch, confirmation C-100, on the backend. The list is polled
 * until its adapter holds that batch. An empty search must raise the error dialog, and a search
 * for C-1 must start TODBatchViewerActivity, whose title shows the search text.
 */
package com.vellaria.transflonowplus.ui.activities.ondemand;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The on-demand batches listed; a search without text refused, one with text answered in the batch viewer. */
@RunWith(RobolectricTestRunner.class)
public class TODBatchListActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // remoteDelivery is the only feature enabled for this fleet.
        backend = RegisteredDriver.register("{\"remoteDelivery\":true}", "");
        backend.addOnDemandBatch(RegisteredDriver.FLEET, JsonParser.parseString("{\"batchId\":\"B1\",\"confirmationNumber\":\"C-100\","
                + "\"documentType\":\"BOL\",\"date\":\"12/14/2026\"}").getAsJsonObject());
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void batchesListedAndSearched() throws Exception {
        TODBatchListActivity list = Robolectric.buildActivity(TODBatchListActivity.class).setup().get();
        ListView batches = list.findViewById(R.id.lv_tod_batches);
        // The adapter is read without a null check, so it has to be set by the first check, after
        // one idle.
        RegisteredDriver.until(() -> batches.getAdapter().getCount() == 1);
        // Renders row 0 through the adapter and reads its confirmation text.
        assertEquals("C-100", ((TextView) batches.getAdapter().getView(0, null, batches).findViewById(R.id.tv_tod_confirmation)).getText().toString());

        list.findViewById(R.id.btn_tod_search).performClick();
        RegisteredDriver.until(() -> list.getSupportFragmentManager().findFragmentByTag("error_dialog") != null);
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag("error_dialog"));

        ((EditText) list.findViewById(R.id.et_tod_search)).setText("C-1");
        list.findViewById(R.id.btn_tod_search).performClick();
        Intent[] next = new Intent[1];
        // Drains all started intents on each pass, keeping the viewer's and dropping the others.
        RegisteredDriver.until(() -> {
            Intent started;
            while ((started = shadowOf(list).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && TODBatchViewerActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        });
        TODBatchViewerActivity viewer = Robolectric.buildActivity(TODBatchViewerActivity.class, next[0]).setup().get();
        assertEquals("Search: C-1", ((TextView) viewer.findViewById(R.id.tv_tod_title)).getText().toString());
    }
}
