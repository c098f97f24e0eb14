// Stand-in for the Crosswalk web view's org.xwalk.core.internal.XWalkFormDatabase (no registry serves Crosswalk), over the platform's WebViewDatabase: only the member the host calls.
package org.xwalk.core.internal;

import android.content.Context;
import android.webkit.WebViewDatabase;

public class XWalkFormDatabase {

    private static Context sContext;

    /** Called by the web view when one is made; the form data lives per application. */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    @SuppressWarnings("deprecation")
    public static void clearFormData() {
        if (sContext != null) {
            WebViewDatabase.getInstance(sContext).clearFormData();
        }
    }
}
