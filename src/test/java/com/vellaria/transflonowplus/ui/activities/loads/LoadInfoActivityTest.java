/*
 * Follows a load from the list to its details screen and presses each row button there. setUp
 * registers a driver with seeLoads and ALK options enabled, and adds one Accepted load with id 42;
 * tearDown forgets the registration. RegisteredDriver.until polls while background loading fills
 * the adapters. The static find helper gets a button by building every row from the adapter, and
 * clicking such a view runs the listener the adapter set on it.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.activities.loads.stopslist.DetailedStopListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A load chosen in the list opens its details, whose row buttons lead to the stop list, the map and navigation with the load's stops. */
@RunWith(RobolectricTestRunner.class)
public class LoadInfoActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // The second argument begins with a comma, so it is text spliced into a larger JSON
        // object. Here it turns on alkOptions, which the navigation button needs.
        backend = RegisteredDriver.register("{\"seeLoads\":true}", ",\"alkOptions\":{\"enabled\":true}");
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(42, "L-42", "Accepted"));
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void chosenLoadShowsItsDetailsAndItsRowActions() throws Exception {
        // The list screen reads the fleet from the recipient_id_extra extra.
        Intent listIntent = new Intent().putExtra("recipient_id_extra", RegisteredDriver.FLEET);
        LoadsListActivity list = Robolectric.buildActivity(LoadsListActivity.class, listIntent).setup().get();
        ListView loads = list.findViewById(android.R.id.list);
        RegisteredDriver.until(() -> loads.getAdapter() != null && loads.getAdapter().getCount() == 1);
        // Row 0 is the only load. The intent the list starts is passed unchanged to
        // LoadInfoActivity.
        loads.performItemClick(null, 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();

        LoadInfoActivity info = Robolectric.buildActivity(LoadInfoActivity.class, details).setup().get();
        ListView rows = info.findViewById(android.R.id.list);
        // The one-element array lets the lambda keep the button it finds, because a lambda cannot
        // assign a local variable.
        View[] buttons = new View[1];
        RegisteredDriver.until(() -> (buttons[0] = find(rows, R.id.btn_stops_list)) != null);
        buttons[0].performClick();
        Intent stops = shadowOf(info).getNextStartedActivity();
        assertEquals(DetailedStopListActivity.class.getName(), stops.getComponent().getClassName());
        // The stop list receives the numeric id 42 under LOAD_ID, not the load number L-42.
        assertEquals(42L, stops.getLongExtra("LOAD_ID", 0));

        find(rows, R.id.btn_delivery_map).performClick();
        assertEquals(TrackingActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        find(rows, R.id.alk_button).performClick();
        Intent navigation = shadowOf(info).getNextStartedActivity();
        assertEquals(ALKActivity.class.getName(), navigation.getComponent().getClassName());
        // The navigation intent carries the whole LoadFullModel under key.load. The city is read
        // from the second stop of the load that RegisteredDriver.load built.
        LoadFullModel navigated = (LoadFullModel) navigation.getExtras().get("key.load");
        assertEquals(42L, (long) navigated.getId());
        assertEquals("Austin", navigated.getStops().get(1).getAddress().getCity());

        // a load of several stops shows their count readable on its multistop placeholder
        TextView count = LayoutInflater.from(info).inflate(R.layout.list_item_delivery_info_images, null).findViewById(R.id.icon_multistop);
        // Compares the text colour with the default colour of the GradientDrawable fill; the ratio
        // must be at least 4.5.
        assertTrue(ColorUtils.calculateContrast(count.getCurrentTextColor(), ((GradientDrawable) count.getBackground()).getColor().getDefaultColor()) >= 4.5);
    }

    /** The view with the given id in one of the list's rows, as its adapter builds them. */
    public static View find(ListView list, int id) {
        // Returns the first matching view across all rows, or null when there is no adapter or no
        // row has that id. Each call builds fresh row views, so two calls never return the same
        // object.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View found = adapter.getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
