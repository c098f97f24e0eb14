/*
 * Holds counts of new notifications and new commands, together with the command models themselves,
 * which start as an empty list.
 */
package com.vellaria.transflonowplus.data.model.notifications;

import java.util.ArrayList;
import java.util.List;

/**
 * How many new notifications and commands there are, with the commands themselves.
 */
public class NotificationsCountModel {
    private int newNotifications;
    private int newCommands;
    private List<NotificationModel> commands = new ArrayList<>();

    public NotificationsCountModel() {
    }

    public int getNewNotifications() {
        return newNotifications;
    }

    /**
     * Only the notification count has a setter. The command count and command list keep whatever
     * filled them, and nothing here keeps newCommands equal to commands.size().
     */
    public void setNewNotifications(int newNotifications) {
        this.newNotifications = newNotifications;
    }

    public int getNewCommands() {
        return newCommands;
    }

    public List<NotificationModel> getCommands() {
        return commands;
    }
}
