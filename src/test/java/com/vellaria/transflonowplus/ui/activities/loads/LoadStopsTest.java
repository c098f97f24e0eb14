/*
 * Walks a load through three screens: the contents list, the detailed stop list, and the stop
 * picked from that list. setUp registers a driver who may see loads and puts load 42 on the
 * backend. The load has one leg from RegisteredDriver.FROM to RegisteredDriver.TO, weighing 1200
 * with four pallets. Each screen is built with Robolectric from the intent the previous step
 * gives. Lists are read through their adapters, and RegisteredDriver.until waits for data that
 * arrives from the backend.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        // The registration call returns the backend that the load is added to and that tearDown
        // forgets.
        backend = RegisteredDriver.register("{\"seeLoads\":true}", "");
        JsonObject load = RegisteredDriver.load(42, "L-42", "Active");
        // The leg has a weight of 1200, a volume of 0 and one package item of four pallets, which
        // rows 2 and 4 of the contents list show.
        load.add("legs", JsonParser.parseString("[{\"from\":" + RegisteredDriver.FROM + ",\"to\":" + RegisteredDriver.TO + ",\"fragile\":true,"
                + "\"package\":{\"weight\":{\"value\":1200},\"volume\":{\"value\":0},\"packageItems\":[{\"type\":\"Pallet\",\"quantity\":4}]}}]"));
        backend.addLoad(RegisteredDriver.FLEET, load);
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void contentsThenStopsThenTheChosenStop() throws Exception {
        // The load id is put as a long (42L); an int extra under the same key would be a different
        // type.
        ContentsInfoActivity contents = Robolectric.buildActivity(ContentsInfoActivity.class,
                new Intent().putExtra("load_id", 42L)).setup().get();
        ListView rows = contents.findViewById(android.R.id.list);
        RegisteredDriver.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
        assertEquals(5, rows.getAdapter().getCount()); // the header, then the leg's route, weight and volume, kinds of contents and package
        // The weight 1200 is shown with two decimals, as "1200.00".
        assertEquals("1200.00", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.tv_weight_value)).getText().toString());
        assertEquals("Pallet", ((TextView) rows.getAdapter().getView(4, null, rows).findViewById(R.id.tv_package_name)).getText().toString());

        // The stop list takes its load and fleet under other keys than the contents screen,
        // "LOAD_ID" and "RECIP_ID".
        Intent intent = new Intent().putExtra("LOAD_ID", 42L).putExtra("RECIP_ID", RegisteredDriver.FLEET);
        DetailedStopListActivity stops = Robolectric.buildActivity(DetailedStopListActivity.class, intent).setup().get();
        RecyclerView list = stops.findViewById(R.id.detailed_stops_recycler_view);
        // The test waits for two stops before touching the list.
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The holder is made and bound by hand, without a layout pass, so the click lands on the
        // item at position 1, the last of the two.
        RecyclerView.ViewHolder last = list.getAdapter().createViewHolder(new FrameLayout(stops), 0);
        list.getAdapter().bindViewHolder(last, 1);
        last.itemView.performClick();

        // The intent the click started is fed to LoadStopActivity, so that screen opens as the
        // stop list opens it.
        Intent next = shadowOf(stops).getNextStartedActivity();
        LoadStopActivity stop = Robolectric.buildActivity(LoadStopActivity.class, next).setup().get();
        ListView lines = stop.findViewById(android.R.id.list);
        assertNotNull(lines.getAdapter());
        StringBuilder shown = new StringBuilder();
        // Row 0 is skipped; rows 1 onward are joined, each followed by '|'.
        for (int i = 1; i < lines.getAdapter().getCount(); i++) {
            shown.append(((TextView) lines.getAdapter().getView(i, null, lines).findViewById(R.id.list_item_text)).getText()).append('|');
        }
        assertEquals("South Dock|9 Dock Rd|Austin, TX 78701|Sam|5550102|", shown.toString()); // as the stops list shows the stop
    }
}
