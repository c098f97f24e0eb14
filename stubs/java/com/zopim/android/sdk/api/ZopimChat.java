// Stand-in for the Zopim support-chat SDK (not served by any registry): holds the account key and the visitor for the next chat session.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChat {
    private static String sAccountKey;
    private static VisitorInfo sVisitorInfo;

    public static void init(String accountKey) {
        sAccountKey = accountKey;
    }

    public static void setVisitorInfo(VisitorInfo visitorInfo) {
        sVisitorInfo = visitorInfo;
    }

    public static VisitorInfo getVisitorInfo() {
        return sVisitorInfo;
    }

    public static class SessionConfig {
        private boolean fileSending;

        public SessionConfig fileSending(boolean enabled) {
            fileSending = enabled;
            return this;
        }

        public boolean isFileSending() {
            return fileSending;
        }
    }
}
