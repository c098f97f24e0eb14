/*
 * Shared browser screen that inflates a web view above a navigation panel with back, forward,
 * refresh and share buttons, and routes all their clicks through one listener. Subclasses change
 * page handling by overriding initWebViewClient, which runs during onCreate, and may hide the
 * panel afterwards. The default client shows a loading dialog for as long as a page is loading.
 * Leaving by back or up finishes the activity, and on destroy the web view's child views and cache
 * are cleared.
 */
package com.vellaria.transflonowplus.ui.activities.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;

public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {

    protected ImageButton webViewBack;
    protected ImageButton webViewForward;
    protected ImageButton webViewRefresh;
    protected ImageButton webViewShare;

    protected View navigationBarView;

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (WebView) findViewById(R.id.wv_browser);
        // An override of initWebViewClient runs here, before the button fields below are set, so
        // it may use them only from later client callbacks.
        webView.setWebViewClient(initWebViewClient());

        webViewBack = (ImageButton) findViewById(R.id.btn_go_back);
        // Back and forward start disabled, and nothing in this class enables them again, so a
        // subclass must update them as the history changes.
        webViewBack.setEnabled(false);
        webViewBack.setOnClickListener(this);

        webViewForward = (ImageButton) findViewById(R.id.btn_go_forward);
        webViewForward.setEnabled(false);
        webViewForward.setOnClickListener(this);

        webViewRefresh = (ImageButton) findViewById(R.id.btn_refresh);
        webViewRefresh.setOnClickListener(this);

        webViewShare = (ImageButton) findViewById(R.id.btn_share);
        webViewShare.setOnClickListener(this);

        navigationBarView = findViewById(R.id.wv_navigation_panel);
        navigationBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // finish runs after the base handling, so the back key closes the screen rather than
        // stepping back through page history; the panel's back button does that instead.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onUpButtonClicked() {
        super.onUpButtonClicked();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and relies on webView having been set in onCreate.
        webView.removeAllViews();
        webView.clearCache(true);
    }

    protected BaseWebViewClient initWebViewClient() {
        return new BaseWebViewClient(this) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is shown on every page start and hidden on every finish, so these two
                // callbacks must stay paired.
                BaseWebViewActivity.this.showProgressDialog(R.string.dialog_progress_loading);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BaseWebViewActivity.this.hideProgressDialog();
            }

        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_back:
                webView.goBack();
                break;
            case R.id.btn_go_forward:
                webView.goForward();
                break;
            case R.id.btn_refresh:
                webView.reload();
                break;
            case R.id.btn_share:
                // Share opens the current page address with an ACTION_VIEW intent, so another app
                // handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(webView.getUrl()));
                startActivity(intent);
                break;
        }
    }

    protected void hideNavigationBar() {
        // Only the panel is hidden; the buttons keep their listeners.
        navigationBarView.setVisibility(View.GONE);
    }

}
