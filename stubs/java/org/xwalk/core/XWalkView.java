// Stand-in for the Crosswalk web view's org.xwalk.core.XWalkView (no registry serves Crosswalk), over the platform's WebView: only the members the host calls.
package org.xwalk.core;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.xwalk.core.internal.XWalkFormDatabase;

public class XWalkView extends FrameLayout {

    public static final int RELOAD_NORMAL = 0;

    private final WebView mWebView;
    private XWalkResourceClient mResourceClient;

    public XWalkView(Context context) {
        this(context, null);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        XWalkFormDatabase.setContext(context);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mResourceClient != null && mResourceClient.shouldOverrideUrlLoading(XWalkView.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mResourceClient != null) {
                    mResourceClient.onLoadFinished(XWalkView.this, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (mResourceClient != null && request.isForMainFrame()) {
                    mResourceClient.onReceivedLoadError(XWalkView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
    }

    public WebSettings getSettings() {
        return mWebView.getSettings();
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void setResourceClient(XWalkResourceClient client) {
        mResourceClient = client;
    }

    /**
     * Ignores the client, so none of its callbacks ever run, unlike Crosswalk, which routes
     * dialogs and page events to it.
     */
    public void setUIClient(XWalkUIClient client) {
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * The mode is ignored and the page always reloads normally, unlike Crosswalk, where
     * RELOAD_IGNORE_CACHE bypasses the cache.
     */
    public void reload(int mode) {
        mWebView.reload();
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public void clearCache(boolean includeDiskFiles) {
        mWebView.clearCache(includeDiskFiles);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback);
    }

    public void pauseTimers() {
        mWebView.pauseTimers();
    }

    public void resumeTimers() {
        mWebView.resumeTimers();
    }

    public void onHide() {
        mWebView.onPause();
    }

    public void onShow() {
        mWebView.onResume();
    }

    public boolean saveState(Bundle outState) {
        return mWebView.saveState(outState) != null;
    }

    public boolean restoreState(Bundle inState) {
        return mWebView.restoreState(inState) != null;
    }

    public void onDestroy() {
        mWebView.destroy();
    }
}
