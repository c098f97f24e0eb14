/*
 * Holds one notification action name and one extra key, each built from its own package-style
 * prefix plus a suffix.
 */
package com.vellaria.transflonowplus.services.notification;

public class NotificationServiceContract {
    private static final String PREF_ACTION = "com.vellaria.transflonowplus.services.notification.action.";
    private static final String PREF_EXTRA = "com.vellaria.transflonowplus.services.notification.extra.";

    public static class Responses {
        public static final String ACTION_UPDATED_NOTIFICATIONS_REPORT = PREF_ACTION + "UPDATED_NOTIFICATIONS_REPORT";
    }

    public static class Extras {
        /**
         * The key text ends in new_notifications_count, not in report.
         */
        public static final String EXTRA_NEW_NOTIFICATIONS_REPORT = PREF_EXTRA + "new_notifications_count";
    }
}
