/*
 * Holds the string constants for messaging actions and extras. Each value is a shared prefix plus
 * a suffix, so every action name starts with the same package-style text and every extra key does
 * too. Only the classes nested here expose the names.
 */
package com.vellaria.transflonowplus.services.messaging;

public class MessagingServiceContract {
    private static final String PREF_ACTION = "com.vellaria.transflonowplus.services.messaging.action.";
    private static final String PREF_EXTRA = "com.vellaria.transflonowplus.services.messaging.extra.";

    public static class Responses {
        public static final String ACTION_MESSAGES_UPDATE = PREF_ACTION + "MESSAGES_UPDATE_ACTION";
        /**
         * Unlike the other actions, this value ends with an underscore.
         */
        public static final String ACTION_NEW_MESSAGES_FOR_RECIPIENT_UPDATE = PREF_ACTION + "NEW_MESSAGES_FOR_RECIPIENT_UPDATE_ACTION_";
        public static final String ACTION_ROOMS_UPDATE = PREF_ACTION + "ROOMS_UPDATE_ACTION";
        public static final String ACTION_MESSAGING_AVAILABLE_UPDATE = PREF_ACTION + "MESSAGING_AVAILABLE_UPDATE_ACTION";
        public static final String ACTION_SEND_MESSAGE_UPDATE = PREF_ACTION + "SEND_MESSAGE_UPDATE_ACTION";
        public static final String ACTION_UPDATED_MESSAGES_REPORT_UPDATE = PREF_ACTION + "UPDATED_MESSAGES_REPORT_UPDATE_ACTION";
    }

    public static class Extras {
        public static final String EXTRA_NEW_MESSAGES_COUNT = PREF_EXTRA + "new_messages_count";
        public static final String EXTRA_ROOMS = PREF_EXTRA + "rooms";
    }
}
