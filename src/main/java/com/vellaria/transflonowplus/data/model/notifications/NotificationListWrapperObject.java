/*
 * Bundles one page of notification state. New notifications arrive as full models, while read and
 * unread state arrives only as id strings.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of notifications: the new ones and the ids of those read and unread.
 */
public class NotificationListWrapperObject {
    private List<NotificationModel> newNotifications = new ArrayList<>();
    /**
     * All three lists start empty, so a page with nothing in one category still gives a non-null
     * list on an instance from the no-argument constructor.
     */
    private List<String> readNotificationIds = new ArrayList<>();
    private List<String> unreadNotificationIds = new ArrayList<>();

    public NotificationListWrapperObject() {
    }

    public List<NotificationModel> getNewNotifications() {
        return newNotifications;
    }

    public List<String> getReadNotificationIds() {
        return readNotificationIds;
    }

    public List<String> getUnreadNotificationIds() {
        return unreadNotificationIds;
    }
}
