/*
 * Shows a configured web target and can fill in and submit its login form automatically. onCreate
 * reads the target and loads its stored credentials. It then enables JavaScript, DOM storage and a
 * page-callable interface, and loads the URL, with built headers when the target defines any.
 * After each page on the target's host finishes, a form script built from the stored values runs
 * until the page reports authentication. Downloads go to the system download manager, and a
 * receiver registered between resume and pause opens each file this activity enqueued once it
 * completes.
 */
package com.vellaria.transflonowplus.ui.activities.web;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.web.WebAppInterface;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Web view activity.
 * Special web view for custom web targets
 */
public class WebViewActivity extends BaseWebViewActivity implements WebAppInterface.WebAppAuthenticationExportListener {

    public static final String EXTRA_WEB_TARGET = "extra_web_target";

    private WebTarget target;

    /**
     * Storage keys and current values of this target's credentials; the values feed the form
     * script and are replaced when the page reports new ones.
     */
    private String usernameKey, usernameValue;
    private String passwordKey, passwordValue;
    /**
     * Becomes true once the page reports authentication, and from then on no further form script
     * is injected by this activity.
     */
    private boolean userSendAuthentication;

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLenght) {
            // Every download the page starts is handed to the download manager instead of being
            // handled by the web view.
            DownloadFile(url, mimeType);

        }

    };

    public static void launchWebView(Context context, WebTarget webTarget) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_TARGET, webTarget);
        context.startActivity(intent);
    }


    private List<Long> downloadFileIdList;
    private DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target arrives as a parcelable from launchWebView, and everything below depends on
        // it.
        target = getIntent().getExtras().getParcelable(EXTRA_WEB_TARGET);
        // Must follow reading the target, since the keys are built from its recipient id and URL.
        initCredentialsProperties();
        if (!StringUtils.isEmpty(target.getTitle())) {
            setTitle(target.getTitle());
        }
        // Finds the same view the base class already stored in webView.
        webView = (WebView) findViewById(R.id.wv_browser);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page JavaScript can call this activity's listener methods through the object named
        // FormInterface; this is how typed credentials and the authentication result come back.
        webView.addJavascriptInterface(new WebAppInterface(getApplicationContext(), this),
                "FormInterface");
        webView.setDownloadListener(downloadListener);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }
        });
        // Headers are built from the target's header list and recipient id, plus the recipient's
        // registration fields when the user helper knows that recipient, and null otherwise.
        if (target.getHeaders().size() > 0) {
            RecipientHelper recipient = Chest.getUserHelper(this).getRecipient(target.getRecipientId());
            Map<String, String> headers = LinkUtil.buildHeaders(
                    target.getHeaders(),
                    target.getRecipientId(),
                    null,
                    "",
                    "",
                    recipient != null ? recipient.getRegistrationFields() : null
            );
            webView.loadUrl(target.getUrl(), headers);
        } else {
            webView.loadUrl(target.getUrl());
        }

    }

    /**
     * Back and forward follow the web view's history after every finished page, since the base
     * class leaves them disabled.
     */
    private void updateNavigationPanelState() {
        webViewBack.setEnabled(webView.canGoBack());
        webViewForward.setEnabled(webView.canGoForward());
    }

    private void InitDownloadManagerAndReceiver() {
        // A new empty list replaces any earlier one on every resume, so only downloads enqueued
        // since the last resume are matched when they complete.
        downloadFileIdList = new ArrayList<Long>();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter downloadFileFilter =
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered in onResume and unregistered in onPause, so completions that arrive while the
        // activity is paused are not received here.
        registerReceiver(DownloadedFileReceiver, downloadFileFilter);
    }

    @Override
    protected BaseWebViewClient initWebViewClient() {
        BaseWebViewClient webViewClient = new BaseWebViewClient(this) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewActivity.this.showProgressDialog(R.string.dialog_progress_loading);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewActivity.this.hideProgressDialog();
                updateNavigationPanelState();
                // A script is injected only when all three hold: the target asks for auto
                // authentication or names any form element, the page has not yet reported
                // authentication, and the finished page has the same host as the target URL. For
                // example, after a redirect to a page on another host no script runs, so
                // credentials are filled in only on the target's own host.
                if ((target.getAutoAuthentication() || !StringUtils.isEmpty(target.getPasswordElementId())
                        || !StringUtils.isEmpty(target.getUsernameElementId())
                        || !StringUtils.isEmpty(target.getSubmitButtonId())) && !userSendAuthentication
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(target.getUrl()).getHost())) {
                    String formScript =
                            WebAppInterface.GetScriptToAutoAuthenticateForm(target.getUsernameElementId(),
                                    usernameValue,
                                    target.getPasswordElementId(),
                                    passwordValue,
                                    target.getFormElementId(),
                                    target.getSubmitButtonId(),
                                    userSendAuthentication);
                    // The script string is loaded into the same view whose page just finished.
                    view.loadUrl(formScript);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        };
        return webViewClient;
    }


    private void initCredentialsProperties() {
        // Keys are scoped per recipient and URL: recipient 7 with target URL U gives
        // "7__web_auth_user_" followed by U, so one site keeps separate credentials for each
        // recipient.
        usernameKey = target.getRecipientId() + "__web_auth_user_" + target.getUrl();
        passwordKey = target.getRecipientId() + "__web_auth_password_" + target.getUrl();
        // The stored encrypted value is used when one exists; otherwise the target's default value
        // is used.
        usernameValue = Chest.getEncryptedString(usernameKey, target.getUsernameDefaultValue());
        passwordValue = Chest.getEncryptedString(passwordKey, target.getPasswordDefaultValue());
        userSendAuthentication = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        InitDownloadManagerAndReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(DownloadedFileReceiver);
    }

    @Override
    public String GetUsernameValue(String value) {
        // Only with auto authentication is the value saved and kept for the next script; in every
        // case it is returned to the page unchanged.
        if (target.getAutoAuthentication()) {
            Chest.putEncryptedString(usernameKey, value);
            usernameValue = value;
        }
        return value;
    }

    @Override
    public String GetPasswordValue(String value) {
        if (target.getAutoAuthentication()) {
            Chest.putEncryptedString(passwordKey, value);
            passwordValue = value;
        }
        return value;
    }

    @Override
    public void Authenticated(boolean authenticated) {
        // Setting this to true stops onPageFinished from injecting the form script again.
        userSendAuthentication = authenticated;
    }

    @Override
    public String GetElementIdAndValue(String elementId, String elementValue) {
        // Returns the page's element value unchanged and stores nothing.
        return elementValue;
    }

    private void launchPdfIntent(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void DownloadFile(String url, String mimeType) {
        try {
            DownloadManager.Request downloadFileRequest = new DownloadManager.Request(
                    Uri.parse(url));
            String definedMimeType = mimeType;
            // Case-insensitive match for URLs that end in any character followed by "pdf", such as
            // "report.PDF"; these get the PDF type whatever type the server reported.
            if (url.matches("(?i:.*.pdf$)"))
                definedMimeType = "application/pdf";
            downloadFileRequest.setMimeType(definedMimeType);
            downloadFileRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            long downloadFileId = downloadManager.enqueue(downloadFileRequest);
            // The id is recorded so the completion receiver opens only downloads this activity
            // started.
            downloadFileIdList.add(downloadFileId);
        } catch (Exception ex) {
            // Any failure while building or enqueuing the request is logged and shown as a toast,
            // and no id is recorded.
            Log.e("WebView", ex.getMessage());
            showToast("Download Failed");
        }
    }

    private void OpenDownloadedFile(long fileId) {
        try {
            DownloadManager.Query downloadQuery = new DownloadManager.Query();
            downloadQuery.setFilterById(fileId);
            Cursor downloadCursor = downloadManager.query(downloadQuery);
            if (downloadCursor != null && downloadCursor.moveToFirst()) {
                // The local URI of the finished file, read from the first row of the query for
                // this id.
                String downloadPath =
                        downloadCursor.getString(downloadCursor.getColumnIndex(
                                DownloadManager.COLUMN_LOCAL_URI));
                Uri fileUri = Uri.parse(downloadPath);

                String registeredType = downloadManager.getMimeTypeForDownloadedFile(fileId);
                if (fileUri != null) {
                    Intent openFileIntent = new Intent(android.content.Intent.ACTION_VIEW);
                    openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // An empty or generic octet-stream type is left off the intent, so the viewer
                    // is chosen from the URI alone; any other registered type is set together with
                    // the data.
                    if (TextUtils.isEmpty(registeredType) || registeredType.toLowerCase().equals("application/octet-stream"))
                        openFileIntent.setData(fileUri);
                    else
                        openFileIntent.setDataAndType(fileUri, registeredType);

                    // Grants the app that receives the intent read access to the file URI.
                    openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(openFileIntent);
                }
                // The long is boxed to Long, so this calls remove(Object) and drops the id rather
                // than an element at that index; it runs whenever a row was found.
                downloadFileIdList.remove(fileId);
            }

        } catch (Exception ex) {
            // Any exception, for example when no app can handle the intent, is logged and shown as
            // the no-app toast.
            Log.e("WebView", ex.getMessage());
            showToast(getString(R.string.no_app_installed_to_open_file));
        }

    }

    private BroadcastReceiver DownloadedFileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra gives -1, which fails the check below; downloads from other apps,
            // or enqueued before the last resume, are not in the list and are ignored.
            long downloadFileId =
                    intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadFileId >= 0 && downloadFileIdList.size() > 0) {
                if (downloadFileIdList.contains(downloadFileId)) {
                    OpenDownloadedFile(downloadFileId);
                }
            }
        }
    };

}
