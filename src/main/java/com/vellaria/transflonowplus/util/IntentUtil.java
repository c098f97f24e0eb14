/*
 * Builds intents for launching another app, opening its store page or following a link. Nothing is
 * started here; callers start the returned intent.
 */
package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open other apps.
 */
public class IntentUtil {

    /**
     * The app's launcher screen; when the app is not installed, an intent that resolves to
     * nothing.
     */
    public static Intent buildLauncherIntent(Context context, String packageName) {
        // A null package skips the package manager lookup and goes straight to the fallback
        // intent.
        Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setPackage(packageName);
    }

    /**
     * The app's page in the store.
     */
    public static Intent buildGooglePlayIntent(String packageName) {
        // The market scheme is opened by whichever store app handles it.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    /**
     * Opens a link (app link or web page) with whatever handles it.
     */
    public static Intent buildApplicationLinkIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
