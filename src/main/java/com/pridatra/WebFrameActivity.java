/*
 * Hosts one WebView that shows the page named by the launching intent's "url" extra, but only when
 * its host matches the comma-separated wildcard list in the "filters.allowedWebContentDomains"
 * attribute of JDrive.instance(). The same host check guards three points: the first load in
 * onCreate, every navigation in shouldOverrideUrlLoading, and every resource fetch in
 * shouldInterceptRequest. Each point reduces the URL to its host and hands it to isUrlAllowed,
 * which turns each list entry into an anchored regex through toHostRegex. Leaving through the
 * toolbar home button or Back detaches and destroys the WebView.
 */
package com.pridatra;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridatra.internal.JDrive;
import com.pridatra.internal.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public class WebFrameActivity
extends AppCompatActivity {

    private WebView webView;
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_frame);

        setTitle("");
        Toolbar webFrameToolbar = (Toolbar)findViewById(R.id.web_frame_toolbar);
        setSupportActionBar(webFrameToolbar);
        webFrameToolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        this.webView = (WebView)findViewById(R.id.web_frame_web_view);
        this.container = (ViewGroup)findViewById(R.id.container);

        final WebSettings settings = this.webView.getSettings();
        // With JavaScript on, pages can start navigations and fetches of their own, and the client
        // installed below filters both kinds.
        settings.setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url)
            {
                String target = url.getUrl().toString();
                // Returning false lets the WebView load the target itself; returning true, below,
                // cancels the navigation after it is logged.
                if (isRequestAllowed(target))
                    return false;
                Log.warn("WebFrameActivity.onCreate",
                        String.format("Navigation to (%s) is outside the allowed domains, discarding request.", target));
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Check for allowed request domains
                String allowedDomains = JDrive.instance().stringAttr("filters.allowedWebContentDomains");
                // The allowed list is read again on every request rather than cached. A malformed
                // URL is logged and falls through to the empty response below.
                try {
                    URL requestUrl = new URL(url);
                    String domain = requestUrl.getHost();
                    // The superclass returns null, which tells the WebView to fetch the resource
                    // normally.
                    if (isUrlAllowed(domain, allowedDomains))
                        return super.shouldInterceptRequest(view, url);
                } catch (MalformedURLException ex) {
                    Log.warn("WebFrameActivity.onCreate",
                            String.format("Failed check domain of request (%s) to load into WebView, discarding request. Error message: %s",
                                    url, ex.getMessage()));
                }
                // A non-null response with empty MIME type, empty encoding and no body takes the
                // place of the network fetch, so a blocked resource loads as nothing.
                return new WebResourceResponse("", "", null);
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing extra or a URL that java.net.URL cannot parse also fails this check, and the
        // WebView stays blank.
        if (isRequestAllowed(url)) {
            this.webView.loadUrl(url);
        } else {
            Log.warn("WebFrameActivity.onCreate",
                    String.format("Requested URL (%s) is outside the allowed domains, not loading into WebView.", url));
        }
    }

    /**
     * Null input and unparsable URLs are refused without logging. Otherwise only the host decides,
     * so scheme, port and path are ignored.
     */
    private static boolean isRequestAllowed(String url) {
        if (url == null) return false;
        String allowedDomains = JDrive.instance().stringAttr("filters.allowedWebContentDomains");
        try {
            return isUrlAllowed(new URL(url).getHost(), allowedDomains);
        } catch (MalformedURLException ex) {
            return false;
        }
    }

    /**
     * Each '*' becomes ".*" and all other text is quoted literally. The -1 split limit keeps empty
     * trailing parts, so a trailing star still adds ".*". For example, "*.host.test" splits into
     * "" and ".host.test" and gives "^.*\Q.host.test\E$". That matches "a.host.test" but not
     * "host.test".
     */
    private static String toHostRegex(String pattern) {
        StringBuilder regex = new StringBuilder("^");
        String[] parts = pattern.split("\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) regex.append(".*");
            if (!parts[i].isEmpty()) regex.append(Pattern.quote(parts[i]));
        }
        return regex.append("$").toString();
    }

    /**
     * The first argument is a host and the second is the whole comma-separated list; a null list
     * refuses everything. Entries are trimmed, so "a.test, *.b.test" yields two patterns, and the
     * first full match returns true.
     */
    protected static boolean isUrlAllowed(String url, String allowedDomain) {

        // Check for allowed request domains
        if (allowedDomain == null) return false;
        try {
            String[] allowed = allowedDomain.split(",");
            for (String a : allowed) {
                String hostRegexString = toHostRegex(a.trim());
                if (Pattern.matches( hostRegexString, url)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            // Any exception, such as a null host reaching Pattern.matches, is logged and counts as
            // a refusal.
            Log.warn("WebFrameActivity.isUrlAllowed",
                    String.format("Failed check request host (%s) to load into WebView, discarding request. Allowed list: %s. Error message: %s",
                            url, allowedDomain, ex.getMessage()));
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // The WebView leaves the view hierarchy before destroy() releases it.
            container.removeAllViews();
            webView.destroy();

            finish();
        }
        // Other menu items, and the home item after finish(), still reach the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Both fields are null-checked because findViewById may have returned null. The teardown
        // order matches the home-button path.
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onBackPressed();
    }
}
