/*
 * Checks that settlement notifications are listed without the driver's other notifications. setUp
 * registers a driver with settlements on, adds one Settlements and one Loads notification for the
 * same fleet, and runs the notification sync to completion before any screen is built. Each test
 * then waits for its list to reach exactly one row, so the Loads notification must have been
 * filtered out. tearDown forgets the driver through RegisteredDriver.
 */
package com.vellaria.transflonowplus.ui.activities.settlements;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.impl.notifications.GetNotificationsOperation;
import com.vellaria.transflonowplus.ui.activities.loads.RegisteredDriver;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import rx.Observable;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settlement notifications listed, without the driver's other notifications, on the
 * settlements screen and on the notifications screen of a menu item filtered to settlements.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementsActivityTest {
    /**
     * Set in setUp and handed to RegisteredDriver.forget in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Throwable {
        // The first argument turns settlements on for the registered driver.
        backend = RegisteredDriver.register("{\"settlements\":true}", "");
        // The two notifications differ only in objectType, id, title and time, so only the type
        // filter can separate them.
        backend.addNotification("driver@example.com", JsonParser.parseString("{\"notificationId\":\"1\",\"recipientId\":\""
                + RegisteredDriver.FLEET + "\",\"objectType\":\"Settlements\",\"title\":\"Week 50 pay\",\"timeStamp\":\"2026-12-14T10:00:00\"}").getAsJsonObject());
        backend.addNotification("driver@example.com", JsonParser.parseString("{\"notificationId\":\"2\",\"recipientId\":\""
                + RegisteredDriver.FLEET + "\",\"objectType\":\"Loads\",\"title\":\"New load\",\"timeStamp\":\"2026-12-14T11:00:00\"}").getAsJsonObject());
        // the app's notification sync
        Observable.create(new GetNotificationsOperation(RuntimeEnvironment.getApplication())).toBlocking().single();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, pass or fail, so the next setUp starts from a new registration.
        RegisteredDriver.forget(backend);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the start draws it
    public void onlySettlementsListed() throws Exception {
        // setup() starts loading the list; until polls for it because the rows arrive after the
        // sync data is read.
        SettlementsActivity settlements = Robolectric.buildActivity(SettlementsActivity.class).setup().get();
        ListView list = settlements.findViewById(android.R.id.list);
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // the bar's buttons leave the title its room: it shows whole
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) settlements.getWindow().getDecorView().findViewById(R.id.ab_title);
        // The text's measured width must fit the view's width, so the title is not cut off. Native
        // graphics mode makes this measurement real text metrics.
        assertTrue(title.getPaint().measureText(title.getText().toString()) <= title.getWidth());
    }

    @Test
    public void aNotificationsMenuItemFilteredToSettlementsListsOnlySettlements() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The menu item names the Notifications function with a filter on the Settlements type, as
        // a home menu configuration would.
        MenuItemConfigModel item = new JsonHandler<MenuItemConfigModel>().fromJsonString("{\"functionClass\":\"Notifications\","
                + "\"functionAttributes\":{\"filterByNotificationTypeIn\":\"Settlements\"}}", MenuItemConfigModel.class);
        // The intent is built for the active fleet with "Settlements" as the last argument, which
        // the title check below expects to see.
        Intent open = MobileFeatureFactory.getTFMFeatureIntent(app, Chest.getRecipientActived(app), item, "Settlements");
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class, open).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        RegisteredDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // On this screen the title is in the action bar's custom view, not found through the
        // window's decor view.
        TextView title = (TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.ab_title);
        assertEquals("Settlements", title.getText().toString());
    }
}
