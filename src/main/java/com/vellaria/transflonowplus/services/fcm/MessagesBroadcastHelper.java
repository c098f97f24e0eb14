/*
 * Fetches the message report with the "cloud_only" argument and announces it through the
 * MessageDispatcher. It sends a full rooms update, one update per recipient whose room has new
 * messages, and the total count of new messages. It then shows a tray notification for the rooms
 * with new messages. A JustThrowable from the fetch is printed and stops all further dispatching.
 */
package com.vellaria.transflonowplus.services.fcm;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessageReportOperation;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

/**
 * Broadcasts message report updates and shows the rooms with new messages in the tray.
 */

class MessagesBroadcastHelper {

    void broadcastMessageUpdates(MessageDispatcher messageDispatcher, Context context) {
        try {
            // doWork runs the operation on the calling thread, so this method blocks until the
            // report is back.
            ChatRoomsHelper roomsHelper = new GetMessageReportOperation(context, "cloud_only").doWork();

            int newMessagesCount = 0;
            ChatRoomsHelper roomsWithNewMessages = new ChatRoomsHelper();

            // A null report sends nothing at all: no rooms update, no count and no notification.
            if (roomsHelper != null) {
                messageDispatcher.dispatchMessage(
                        "com.vellaria.transflonowplus.services.messaging.action.ROOMS_UPDATE_ACTION",
                        "com.vellaria.transflonowplus.services.messaging.extra.rooms",
                        roomsHelper);


                for (ChatRoomsHelper.ChatRoomHelper room : roomsHelper) {
                    // Example: rooms with 2, 0 and 3 new messages give a count of 5, two
                    // per-recipient dispatches and a notification that lists two rooms.
                    newMessagesCount += room.getNumberOfNewMessages();
                    if (room.getNumberOfNewMessages() > 0) {
                        roomsWithNewMessages.addChatRoom(room);
                        // The action name ends with the room's recipient id, and its payload is
                        // the whole report rather than the single room.
                        messageDispatcher.dispatchMessage(
                                "com.vellaria.transflonowplus.services.messaging.action.NEW_MESSAGES_FOR_RECIPIENT_UPDATE_ACTION_" +
                                        room.getRecipientId(),
                                "com.vellaria.transflonowplus.services.messaging.extra.rooms",
                                roomsHelper);
                    }
                }

                // The count is sent even when it is zero, so listeners also hear when no new
                // messages are left.
                messageDispatcher.dispatchMessage(
                        "com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION",
                        "com.vellaria.transflonowplus.services.messaging.extra.new_messages_count",
                        newMessagesCount);
                if (roomsWithNewMessages.size() > 0) {
                    NotificationAlertHelper.showMsgNotification(context, roomsWithNewMessages);
                }
            }
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
        }
    }
}
