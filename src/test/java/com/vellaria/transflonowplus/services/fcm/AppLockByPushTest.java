/*
 * Drives FcmService with data-only pushes and checks what the app does after fetching from a local
 * BackendServer. A Command push locks or unlocks the open screen with a cover layer. A Loads push
 * raises a tray notification that opens the load and updates the badge. A Messages push raises a
 * chat notification that opens the conversation or the rooms list. Each test queues content on the
 * server first, then pushes, idles the main looper, and reads the screen, the tray or the started
 * activities.
 */
package com.vellaria.transflonowplus.services.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.services.notification.NotificationServiceContract;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.activities.messages.MessagesActivity;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.IntegrationAppLockedLayout;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.view.profile.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push makes the app fetch the new notifications and the
 * notification report; a new notification shows in the tray and opens its screen, the badge gets
 * the new count; new chat messages show in the tray and open their conversation (or, in several
 * rooms, the rooms list); a lock command covers the open screen, an unlock command lifts the cover
 * again (also after the screen went off and on while locked).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockByPushTest {

    private BackendServer backend;

    @Before
    public void driverOfAFleetThatAllowsTheIntegrationLock() throws Throwable {
        backend = new BackendServer();
        // Enables allowIntegrationAppLock by text replacement. The replacement only takes effect
        // if the generated config contains "features":{} exactly.
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1", "")
                .replace("\"features\":{}", "\"features\":{\"allowIntegrationAppLock\":true}"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A command sent by dispatch; only the push tells the phone of it. */
    private void command(int type) {
        // Queues a Command notification for FLEET1. The push itself carries only a type, so the
        // app must fetch this from the server.
        backend.addNotification(RegisteredDriver.EMAIL, JsonParser.parseString("{\"title\":\"Dispatch\",\"messageHtml\":\"Locked by dispatch\","
                + "\"recipientId\":\"FLEET1\",\"objectType\":\"Command\",\"objectId\":\"1\",\"timestamp\":1700000000000,"
                + "\"command\":{\"commandType\":" + type + "}}").getAsJsonObject());
    }

    /**
     * Always waits the full 30 passes of 50 ms before looking, so a negative answer is not read
     * too early. The screen counts as covered when the decor view's topmost child is
     * IntegrationAppLockedLayout.
     */
    private boolean covered(UserProfileActivity screen) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1) instanceof IntegrationAppLockedLayout;
    }

    @Test
    public void lockCommandCoversTheScreenAndUnlockLiftsIt() throws Exception {
        ActivityController<UserProfileActivity> shown = Robolectric.buildActivity(UserProfileActivity.class).setup();
        UserProfileActivity screen = shown.get();
        FcmService push = Robolectric.buildService(FcmService.class).create().get();
        assertFalse(covered(screen));

        // commandType 1 is the lock in this test and 2 the unlock.
        command(1);
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "Command")));
        assertTrue(covered(screen));
        // the layer hides the screen beneath it
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The cover's first child has a background, so the screen underneath is hidden and not
        // just overlaid by a transparent layer.
        assertNotNull(((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0).getBackground());
        assertTrue(Chest.isAppLocked());
        // the screen goes off and on while locked, and dispatch locks once more
        shown.pause().stop().restart().resume();
        command(1);
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "Command")));
        assertTrue(covered(screen));

        command(2);
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "Command")));
        assertFalse(covered(screen));
    }

    @Test
    public void aNewNotificationShowsInTheTrayOpensItsScreenAndUpdatesTheBadge() throws Exception {
        // A Loads notification whose objectId "42" is expected back below as the load_id extra.
        backend.addNotification(RegisteredDriver.EMAIL, JsonParser.parseString("{\"title\":\"New load\",\"messageHtml\":\"Load 42 is yours\","
                + "\"recipientId\":\"FLEET1\",\"objectType\":\"Loads\",\"objectId\":\"42\",\"timestamp\":1700000000000}").getAsJsonObject());
        Context app = RuntimeEnvironment.getApplication();
        List<Integer> badge = new ArrayList<>();
        // The badge count arrives by local broadcast, and -1 marks a broadcast that carried no
        // count.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                badge.add(intent.getIntExtra(NotificationServiceContract.Extras.EXTRA_NEW_NOTIFICATIONS_REPORT, -1));
            }
        }, new IntentFilter(NotificationServiceContract.Responses.ACTION_UPDATED_NOTIFICATIONS_REPORT));

        Robolectric.buildService(FcmService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "Loads")));
        // The loop waits up to about 5 seconds for the first badge broadcast.
        for (int i = 0; i < 100 && badge.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one broadcast with count 1 is expected, for the single queued notification.
        assertEquals(Collections.singletonList(1), badge);

        List<Notification> tray = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, tray.size());
        assertEquals("New load", shadowOf(tray.get(0)).getContentTitle().toString());
        // Tapping is simulated by sending the content intent, which starts the activity it wraps.
        tray.get(0).contentIntent.send();
        Intent opened = null;
        // Drains every started activity and keeps the last, which is the one the tap opened.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened = started;
        }
        assertEquals(LoadInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The string objectId "42" must arrive as a long extra of 42.
        assertEquals(42L, opened.getLongExtra("load_id", 0));
    }

    @Test
    public void newChatMessagesShowInTheTrayOpeningTheConversationOrTheRoomsList() throws Exception {
        FcmService push = Robolectric.buildService(FcmService.class).create().get();
        backend.addMessage("FLEET1", JsonParser.parseString("{\"message\":\"Call the office\",\"recipientId\":\"FLEET1\"}").getAsJsonObject());
        // With messages from one fleet only, the tap opens that fleet's conversation.
        Intent opened = openChatNotification(push);
        assertEquals(MessageIntentBuilder.ACTION_MESSAGES, opened.getAction());
        assertEquals("FLEET1", opened.getStringExtra(MessageIntentBuilder.EXTRA_RECIPIENT_ID));
        assertEquals(MessagesActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        // A message from a second fleet makes two rooms, so the tap now opens the rooms list.
        backend.addMessage("FLEET2", JsonParser.parseString("{\"message\":\"Fuel at the yard\",\"recipientId\":\"FLEET2\"}").getAsJsonObject());
        assertEquals(MessageIntentBuilder.ACTION_MESSAGE_ROOMS, openChatNotification(push).getAction());
    }

    /** Pushes, waits for the chat notification in the tray, taps it and returns the screen it opens. */
    private Intent openChatNotification(FcmService push) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first means the wait below sees only the new chat notification, and get(0) is
        // that one.
        manager.cancelAll();
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "Messages")));
        // The loop waits up to about 5 seconds for the notification to appear in the tray.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        Intent opened = null;
        // Drains started activities and keeps the last, the one opened by the tap.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened = started;
        }
        return opened;
    }
}
