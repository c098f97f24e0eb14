/*
 * Posts notifications parsed from JSON through the app's alert helper. It then reads back, through
 * Robolectric's shadows, the intent that tapping each one would fire. The tapped helper handles
 * one notification per call. The test checks that a plain notification opens its details screen
 * with its id, and that a load message opens the messages action for its recipient.
 */
package com.vellaria.transflonowplus.util.notifications;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.ui.activities.notifications.NotificationDetailsActivity;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system tray: a notification tapped there opens the screen its type names — its
 * details, or for a load's message the load's conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTrayRoutingTest {

    /**
     * Returns the intent a tap on the newest notification would start. When the content
     * PendingIntent holds a stack of intents, the last one is the screen that ends up on top.
     */
    private Intent tapped(String json) {
        Application app = RuntimeEnvironment.getApplication();
        // The channels are created before each post so the notification has a channel to go to.
        // Calling this again on the second tap must not fail.
        NotificationAlertHelper.createNotificationChannels(app);
        NotificationAlertHelper.showNotification(app, new JsonHandler<NotificationModel>().fromJsonString(json, NotificationModel.class));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each call adds one more notification to the manager. The last entry is the one just
        // posted: index 0 on the first tap and index 1 on the second.
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Intent[] stack = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void trayTapRoutedByType() {
        Intent details = tapped("{\"notificationId\":\"77\",\"recipientId\":\"FLEET1\",\"title\":\"Fuel\",\"objectType\":\"Notifications\"}");
        assertEquals(NotificationDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The notificationId "77" from the JSON arrives as the string extra "id".
        assertEquals("77", details.getStringExtra("id"));

        // A LoadMessage type bypasses the details screen.
        Intent chat = tapped("{\"notificationId\":\"78\",\"recipientId\":\"FLEET1\",\"title\":\"Load 5\",\"objectType\":\"LoadMessage\",\"objectId\":\"5\"}");
        assertEquals(MessageIntentBuilder.ACTION_MESSAGES, chat.getAction());
        // The conversation is keyed by the recipientId FLEET1, not by the objectId 5.
        assertEquals("FLEET1", chat.getStringExtra(MessageIntentBuilder.EXTRA_RECIPIENT_ID));
    }
}
