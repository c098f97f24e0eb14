/*
 * Opens a given URL with JavaScript enabled, shows a given title, and hides the navigation panel.
 * launchWebView packs both values into the intent extras that onCreate reads back.
 */
package com.vellaria.transflonowplus.ui.activities.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Web activity for reset password.
 * By default, The web client will notify user when page started loading or finished.
 */
public class ForgotPasswordWebActivity extends BaseWebViewActivity {

    private static final String EXTRA_URL = "extra_web_url";
    private static final String EXTRA_TITLE = "extra_web_title";

    private String webUrl;
    private String webTitle;

    public static void launchWebView(Context context, String webTitle, String webUrl) {
        Intent intent = new Intent(context, ForgotPasswordWebActivity.class);
        intent.putExtra(EXTRA_URL, webUrl);
        intent.putExtra(EXTRA_TITLE, webTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must run first because it creates webView; the extras are expected to
        // have been put there by launchWebView.
        webUrl = getIntent().getExtras().getString(EXTRA_URL);
        webTitle = getIntent().getExtras().getString(EXTRA_TITLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(webUrl);
        setTitle(webTitle);
        hideNavigationBar();
    }

}
