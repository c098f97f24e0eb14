/*
 * Stateless static helpers for the home menu rows: mapping a server icon template to a drawable,
 * counting a feature's notifications through the content provider, and writing an opened row to
 * the file log.
 */
package com.vellaria.transflonowplus.ui.helpers;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.provider.TransFloContract;

/**
 * Helpers for the home menu rows: the local icon of a server icon template, the unread count of a
 * row's feature, and the log line of an opened row.
 */
public class MenuItemHelper {

    /** The local icon for the server's icon template; unknown templates get the generic icon. */
    public static int getIconResourceByIconTemplate(String iconTemplate) {
        if (iconTemplate == null) {
            return R.drawable.ic_menu_default;
        }
        // Matching is on the lower-cased template, so "Chat" and "CHAT" both get the messages
        // icon; several templates share one drawable.
        switch (iconTemplate.toLowerCase()) {
            case "notifications":
            case "alerts":
                return R.drawable.ic_action_alerts_normal;
            case "messages":
            case "chat":
                return R.drawable.ic_action_messages_normal;
            case "help":
                return R.drawable.ic_action_help_normal;
            case "home":
                return R.drawable.ic_action_home_normal;
            case "settings":
            case "profile":
                return R.drawable.ic_home_settings;
            case "deals":
                return R.drawable.ic_home_deals;
            case "nearby":
            case "truckstops":
                return R.drawable.ic_nearby;
            case "video":
                return R.drawable.ic_video;
            case "ondemand":
            case "tod":
                return R.drawable.ic_tod_logo;
            case "scan":
            case "documents":
                return R.drawable.ic_scan_with_express;
            default:
                return R.drawable.ic_menu_default;
        }
    }

    /**
     * The number of the active fleet's notifications of the row's feature that are unread (for a
     * badge) or all of them (for a counter).
     */
    public static int GetBadgeCounter(RecipientHelper recipient, MenuItemConfigModel item,
                                      ContentResolver contentResolver, boolean isBadge) {
        // Both variants filter on the recipient and on OBJECT_TYPE equal to the item's feature
        // class. The badge adds ALREADY_READ = "0": a feature with 5 notifications, 2 of them
        // read, counts 5 as a counter and 3 as a badge.
        String selection = TransFloContract.Notifications.RECIPIENT_ID + "=? AND "
                + TransFloContract.Notifications.OBJECT_TYPE + "=?";
        String[] args = {recipient.getRecipientId(), item.getFeatureClass()};
        if (isBadge) {
            selection += " AND " + TransFloContract.Notifications.ALREADY_READ + "=?";
            // The array is rebuilt so its three values line up, in order, with the three
            // placeholders of the extended selection.
            args = new String[]{recipient.getRecipientId(), item.getFeatureClass(), "0"};
        }
        Cursor cursor = contentResolver.query(TransFloContract.Notifications.CONTENT_URI,
                new String[]{TransFloContract.Notifications._ID}, selection, args, null);
        // ContentResolver.query may return null; that counts as no notifications.
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** Logs which row of the menu was opened, for the fleet. */
    public static void logEvent(String recipientId, Intent intent) {
        // Title and function class are read from the intent's extras; a missing extra is written
        // as "null" by string concatenation.
        TransFloApp.FileLogger.appendLog("Menu item " + intent.getStringExtra("menu_title_extra")
                + " (" + intent.getStringExtra("menu_function_class_extra") + ") opened for fleet " + recipientId);
    }
}
