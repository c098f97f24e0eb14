/*
 * Tests the loads list opened the way a home menu entry opens it. A MenuItemConfigModel is parsed
 * from JSON and turned into an intent for the active fleet by MobileFeatureFactory. setUp
 * registers a driver with seeLoads enabled and adds an Active load 42 and a Delivered load 43, so
 * an Active filter leaves exactly one row. The first test lists the loads, then stops the server,
 * forces a refresh and expects the row to stay with an offline message; it then opens the list
 * again with the server still down. The second test adds a Pending load with no destination and
 * presses its scan button.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loads list from the home feature, filtered by state; the cached list once the server fails, also on a list opened with the server down. */
@RunWith(RobolectricTestRunner.class)
public class LoadsListActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        backend = RegisteredDriver.register("{\"seeLoads\":true}", "");
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(42, "L-42", "Active"));
        backend.addLoad(RegisteredDriver.FLEET, RegisteredDriver.load(43, "L-43", "Delivered"));
    }

    @After
    public void tearDown() throws Exception {
        RegisteredDriver.forget(backend);
    }

    @Test
    public void activeLoadsListedThenKeptFromTheCacheWhenTheServerFails() throws Exception {
        // filterByLoadStateIn chooses which load states the list shows. With Active, only load 42
        // of the two set up qualifies.
        MenuItemConfigModel item = new JsonHandler<MenuItemConfigModel>().fromJsonString(
                "{\"functionClass\":\"Loads\",\"functionAttributes\":{\"filterByLoadStateIn\":\"Active\"}}",
                MenuItemConfigModel.class);
        Intent intent = MobileFeatureFactory.getTFMFeatureIntent(RuntimeEnvironment.getApplication(),
                Chest.getRecipientActived(RuntimeEnvironment.getApplication()), item, "Active loads");
        LoadsListActivity activity = Robolectric.buildActivity(LoadsListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // A positive height and a visible rect together show that the rows really take space on
        // the screen.
        assertTrue(list.getHeight() > 0 && list.getGlobalVisibleRect(new Rect())); // the rows show

        // From here on every request fails, including the refresh below and the loading of the
        // reopened list.
        backend.stop();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, which starts a refresh without a swipe gesture. This
        // relies on the support library keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TextView footer = activity.findViewById(R.id.tv_offline_footer);
        // the first load may still end after the rows show: its end stops the spinner too
        RegisteredDriver.until(() -> !swipe.isRefreshing() && footer.getText().length() > 0);
        assertEquals(activity.getString(R.string.backend_error_message_list_sync), footer.getText().toString());
        assertEquals(1, list.getAdapter().getCount());

        // the list opened again with the server down shows the cached load, then the error
        LoadsListActivity reopened = Robolectric.buildActivity(LoadsListActivity.class, intent).setup().get();
        ListView cached = reopened.findViewById(android.R.id.list);
        TextView error = reopened.findViewById(R.id.tv_offline_footer);
        // The cached row and the error text can arrive at different times, so the wait covers
        // both.
        RegisteredDriver.until(() -> cached.getAdapter() != null && cached.getAdapter().getCount() == 1 && error.getText().length() > 0);
        assertEquals(1, cached.getAdapter().getCount());
        assertEquals(activity.getString(R.string.backend_error_message_list_sync), error.getText().toString());
    }

    @Test
    public void loadWithoutADestinationListedAndScanned() throws Exception {
        // Load 44 is Pending, so it is the only row under a Pending filter. "to" is removed both
        // at the top level and inside shortModel, so neither model of the load has a destination.
        JsonObject load = RegisteredDriver.load(44, "L-44", "Pending");
        load.remove("to");
        load.getAsJsonObject("shortModel").remove("to");
        backend.addLoad(RegisteredDriver.FLEET, load);
        MenuItemConfigModel item = new JsonHandler<MenuItemConfigModel>().fromJsonString(
                "{\"functionClass\":\"Loads\",\"functionAttributes\":{\"filterByLoadStateIn\":\"Pending\"}}",
                MenuItemConfigModel.class);
        Intent intent = MobileFeatureFactory.getTFMFeatureIntent(RuntimeEnvironment.getApplication(),
                Chest.getRecipientActived(RuntimeEnvironment.getApplication()), item, "Pending loads");
        LoadsListActivity activity = Robolectric.buildActivity(LoadsListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Row 0 is built by the adapter. Its scan button must still start
        // DocScanUploadsListActivity even though the load has no destination.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_load_scan).performClick();
        assertEquals(DocScanUploadsListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
