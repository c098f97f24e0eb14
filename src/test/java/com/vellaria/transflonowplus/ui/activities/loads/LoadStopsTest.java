/*
 * Walks one load from its contents screen, through its stop list, to the details of one stop.
 * setUp registers a driver with seeLoads enabled and adds Active load 42; tearDown forgets the
 * registration. Each screen is built directly from an intent carrying the extras it reads.
 * RegisteredDriver.until waits for adapters that background loading fills.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.loads.stopslist.DetailedStopListActivity;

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

/** A load's contents, its stop list and one stop. */
@RunWith(RobolectricTestRunner.class)
public class LoadStopsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = RegisteredDriver.register("{\"seeLoads\":true}", "");
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(42, "L-42", "Active"));
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void contentsThenStopsThenTheChosenStop() throws Exception {
        ContentsInfoActivity contents = Robolectric.buildActivity(ContentsInfoActivity.class,
                new Intent().putExtra("load_id", 42L)).setup().get();
        ListView header = contents.findViewById(android.R.id.list);
        // The contents screen's list holds a single row once loading ends.
        RegisteredDriver.until(() -> header.getAdapter() != null && header.getAdapter().getCount() == 1);
        assertEquals(1, header.getAdapter().getCount());

        Intent intent = new Intent().putExtra("LOAD_ID", 42L).putExtra("RECIP_ID", RegisteredDriver.FLEET);
        DetailedStopListActivity stops = Robolectric.buildActivity(DetailedStopListActivity.class, intent).setup().get();
        RecyclerView list = stops.findViewById(R.id.detailed_stops_recycler_view);
        // RegisteredDriver.load builds a load with two stops, so two items are expected.
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A view holder of type 0 is created and bound by hand for position 1, the last stop,
        // rather than taken from the RecyclerView's children. Clicking its item view runs the
        // click handling bound to it, which starts LoadStopActivity.
        RecyclerView.ViewHolder last = list.getAdapter().createViewHolder(new FrameLayout(stops), 0);
        list.getAdapter().bindViewHolder(last, 1);
        last.itemView.performClick();

        Intent next = shadowOf(stops).getNextStartedActivity();
        LoadStopActivity stop = Robolectric.buildActivity(LoadStopActivity.class, next).setup().get();
        ListView lines = stop.findViewById(android.R.id.list);
        assertNotNull(lines.getAdapter());
        StringBuilder shown = new StringBuilder();
        // Starts at 1 to skip row 0. The list_item_text of each later row is appended with a
        // trailing bar, so five rows give the string checked below.
        for (int i = 1; i < lines.getAdapter().getCount(); i++) {
            shown.append(((TextView) lines.getAdapter().getView(i, null, lines).findViewById(R.id.list_item_text)).getText()).append('|');
        }
        assertEquals("South Dock|9 Dock Rd|Austin, TX 78701|Sam|5550102|", shown.toString()); // as the stops list shows the stop
    }
}
