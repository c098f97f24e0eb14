/*
 * Tests the notifications screen against a BackendServer seeded with notifications. Setup
 * registers a FLEET1 driver and adds two server notifications that differ only in title. Each test
 * builds NotificationsActivity and calls settle so that the fetch and its main-thread callbacks
 * complete, then reads the rows back through the list adapter. One test first stores notifications
 * in the local provider to check how they merge with the server's list. One test changes the
 * default time zone, and teardown resets it.
 */
package com.vellaria.transflonowplus.ui.fragments.notifications;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.testing.LabeledButtons;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationDetailsActivity;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notifications: the list is fetched from the server, each row with its date; one opens
 * its details (and is marked read there), all are marked read, then all are deleted on the server
 * and on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    private BackendServer backend;

    @Before
    public void driverWithTwoNotifications() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1", ""));
        // Both notifications carry the same timestamp, so their order in the list depends on
        // something other than time.
        for (String title : new String[]{"Fuel price", "Road closed"}) {
            backend.addNotification(RegisteredDriver.EMAIL, JsonParser.parseString("{\"title\":\"" + title + "\",\"messageHtml\":\"Details\","
                    + "\"recipientId\":\"FLEET1\",\"objectType\":\"Notifications\",\"timeStamp\":\"2024-05-01T14:30:00\"}").getAsJsonObject());
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Passing null restores the JVM's original default time zone, undoing the UTC setting made
        // in the first test.
        TimeZone.setDefault(null);
    }

    /**
     * Runs exactly 20 rounds of a 50 ms sleep followed by a main looper idle, about one second,
     * with no completion check, so a fetch slower than that would leave the assertions looking at
     * a stale list.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listedFromTheServerOpenedMarkedReadAndDeleted() throws Exception {
        // Pins UTC so the result does not depend on the machine: the server timestamp, 14:30 with
        // no zone, is expected to render as 2:30 PM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class).setup();
        NotificationsActivity screen = controller.get();
        settle();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without laying the list out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("May 1, 2024 2:30 PM", ((TextView) row.findViewById(R.id.tv_notification_date)).getText().toString());

        // A null view with position 0 is enough to fire the item-click listener; Robolectric
        // records the resulting start instead of launching it.
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), details.getComponent().getClassName());

        // Success is judged on the server side: no unread notifications remain for the driver.
        LabeledButtons.tap(screen, R.string.notifications_mark_all_read);
        settle();
        assertEquals(0, backend.unreadNotifications(RegisteredDriver.EMAIL));

        // Delete-all is checked in both places: the adapter must be empty and so must the server.
        screen.findViewById(R.id.btn_delete_all_notifications).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, backend.notificationCount(RegisteredDriver.EMAIL));
    }

    @Test
    public void aStoredNotificationWithoutAnIdDoesNotStopTheListFromFollowingTheServer() throws Throwable {
        // stored earlier: a topic's notification, which has no id, and one the server has since withdrawn
        ProviderHelper.getInstance(RuntimeEnvironment.getApplication()).cacheModel(Arrays.asList(
                stored("{\"title\":\"No id\",\"objectType\":\"Topic\",\"timeStamp\":\"2024-06-01T08:00:00\"}"),
                stored("{\"notificationId\":\"999\",\"title\":\"Withdrawn\",\"objectType\":\"Notifications\",\"timeStamp\":\"2024-03-01T08:00:00\"}")), false);

        // The local cache is filled before the screen starts, so the first server fetch has to
        // reconcile with it.
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        settle();

        ListView list = (ListView) screen.findViewById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_notification_title)).getText().toString());
        }
        // The withdrawn notification (id 999) is gone because the server no longer lists it; the
        // id-less topic item is kept and comes first because it is the newest, followed by the two
        // server notifications.
        assertEquals(Arrays.asList("No id", "Fuel price", "Road closed"), titles);
    }

    /**
     * Parses the JSON, adds the recipient and body that both stored items share, and deserializes
     * the result through the app's JsonHandler into a NotificationModel.
     */
    private static NotificationModel stored(String json) {
        JsonObject notification = JsonParser.parseString(json).getAsJsonObject();
        notification.addProperty("recipientId", "FLEET1");
        notification.addProperty("messageHtml", "Details");
        return new JsonHandler<NotificationModel>().fromJsonString(notification.toString(), NotificationModel.class);
    }

    @Test
    public void listedNewestFirstByTheirTime() throws Exception {
        // Added before the screen opens and older than the two setup notifications, so it must
        // sort last.
        backend.addNotification(RegisteredDriver.EMAIL, JsonParser.parseString("{\"title\":\"Old news\",\"messageHtml\":\"Details\","
                + "\"recipientId\":\"FLEET1\",\"objectType\":\"Notifications\",\"timeStamp\":\"2024-04-01T09:00:00\"}").getAsJsonObject());
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        settle();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        View last = list.getAdapter().getView(2, null, list);
        // Index 2 is the last of three rows, where newest-first ordering has to put the oldest
        // item.
        assertEquals("Old news", ((TextView) last.findViewById(R.id.tv_notification_title)).getText().toString());
    }
}
