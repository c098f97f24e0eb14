/*
 * Decides for each link whether the web view loads it itself or an outside app opens it.
 */
package com.vellaria.transflonowplus.ui.adapters.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web pages inside the app's web view, and hands other links (phone, mail, maps) to the
 * apps that handle them.
 */
public class BaseWebViewClient extends WebViewClient {

    private final Context mContext;

    public BaseWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Other schemes, such as tel: or mailto:, go to any app that views them. With none
        // installed, returning false hands the link back to the web view; true marks it handled.
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
