/*
 * Drives the messages screen through the app's message intents, against a backend that holds one
 * message from Dispatch to FLEET1. The room list is built from the server's report, and a tap
 * opens that fleet's conversation. Opening the conversation fetches it, marks it read on the
 * server and shows a date row above the message. Sending skips blank text, sends typed text and
 * clears the field. settle gives background calls time to finish, and stopBackend stops the server
 * and resets the default time zone.
 */
package com.vellaria.transflonowplus.ui.fragments.messages;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.messages.MessagesActivity;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import standin.RegisteredDriver;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: the rooms come from the server's message report and open a fleet's
 * conversation; the conversation opened by the app's message intent is fetched from the server and
 * marked read there; an empty message is not sent, a typed one is.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipientMessagesFragmentTest {

    private BackendServer backend;

    @Before
    public void driverWithAMessageFromDispatch() throws Throwable {
        backend = new BackendServer();
        RegisteredDriver.register(backend, "FLEET1", RegisteredDriver.config("FLEET1", ""));
        backend.addMessage("FLEET1", JsonParser.parseString("{\"message\":\"Call the office\",\"sender\":\"Dispatch\","
                + "\"timeStamp\":\"2024-05-01T10:00:00\",\"loadId\":0,\"recipientId\":\"FLEET1\"}").getAsJsonObject());
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Passing null makes Java read the system time zone again, undoing the UTC set in the
        // conversation test.
        TimeZone.setDefault(null);
    }

    /**
     * Thirty rounds of 50 ms, a second and a half, run the main looper's posted work so the
     * server's answers reach the views.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void roomsListedFromTheReportAndARoomOpened() throws Exception {
        Intent rooms = new MessageIntentBuilder(RuntimeEnvironment.getApplication()).buildMessageRoomsIntent();
        MessagesActivity list = Robolectric.buildActivity(MessagesActivity.class, rooms).setup().get();
        settle();
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        // The one message gives one room, for FLEET1.
        assertEquals(1, rows.getAdapter().getCount());
        // The click needs no row view; the listener only gets position 0.
        rows.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageIntentBuilder.ACTION_MESSAGES, open.getAction());
        assertEquals("FLEET1", open.getStringExtra(MessageIntentBuilder.EXTRA_RECIPIENT_ID));
    }

    @Test
    public void conversationFetchedMarkedReadAndAMessageSent() throws Exception {
        // The date row is formatted in the default zone, so setting UTC fixes its text.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Intent open = new MessageIntentBuilder(RuntimeEnvironment.getApplication(), "FLEET1").buildMessageIntent();
        // Checks that the manifest routes the message intent to MessagesActivity, so building that
        // activity directly matches what the system would start.
        assertEquals(MessagesActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        MessagesActivity chat = Robolectric.buildActivity(MessagesActivity.class, open).setup().get();
        settle();
        ListView list = (ListView) chat.findViewById(android.R.id.list);
        assertTrue(list.getAdapter().getCount() > 0);
        // the date row above the message (a millisecond before it)
        View date = list.getAdapter().getView(0, null, list);
        // The message's 10:00 timestamp, less one millisecond, reads 9:59 AM in UTC.
        assertEquals("May 1, 2024 9:59 AM", ((TextView) date.findViewById(R.id.tv_message_text)).getText().toString());
        // Once the conversation has been opened and marked read, the count taken with false is
        // zero.
        assertEquals(0, backend.messageCount("FLEET1", false));

        EditText text = (EditText) chat.findViewById(R.id.et_message);
        // A message of only spaces is dropped, so the server still has no sent message.
        text.setText("   ");
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals(0, backend.messageCount("FLEET1", true));

        text.setText("On my way");
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        assertEquals(1, backend.messageCount("FLEET1", true));
        // A message that was sent leaves the input field empty.
        assertEquals("", text.getText().toString());
    }
}
