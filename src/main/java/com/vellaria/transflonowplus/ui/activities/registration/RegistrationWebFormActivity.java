/*
 * Shows a registration web form in a WebView and completes registration when the page's script
 * reports that the form was submitted. onCreate registers a JavaScript interface named
 * TRANSFLOWebFormListener with this activity as its listener, then loads the form URL from the
 * intent, adding one request header only when both header extras are non-empty. formSubmitted runs
 * UpdateRegistrationOperation with the UserHelper from the intent and hands the outcome to
 * registerObserver, which opens PendingActivationActivity on success. Page loads that fail on an
 * unresolved or unreachable host, and errors reported by the form itself, end in a non-cancelable
 * dialog whose OK finishes the activity.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.ui.fragments.messages.form.WebFormInterface;
import com.vellaria.transflonowplus.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class RegistrationWebFormActivity extends BaseActivity implements WebFormInterface.WebFormListener {
    private static final String TAG = RegistrationWebFormActivity.class.getSimpleName();

    public static final String FORM_TITLE_EXTRA = "formtitle";
    public static final String USER_HELPER_EXTRA = "userhelper";
    public static final String FORM_URL_EXTRA = "formurl";
    public static final String FORM_HEADER_NAME_EXTRA = "formheadername";
    public static final String FORM_HEADER_VALUE_EXTRA = "formheadervalue";


    /** Title of the form */
    private String title = "";
    /**
     * Read from USER_HELPER_EXTRA; it stays null when the intent lacks it, and then formSubmitted
     * does nothing.
     */
    private UserHelper userHelper;

    /** WebView to contain the form */
    private WebView webView;

    /**
     * Initialize activity. Get the WebView and configure it according to what is necessary to connect
     * to the local JavaScript methods. Then load in a page that would potentially display data.
     *
     * @param savedInstanceState Ignored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_webform);

        // Prepare the webview
        webView = (WebView) findViewById(R.id.reg_webview_form);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true); // allow HTML5 JavaScript
        // Added before loadUrl so the interface is present on the page being loaded, because
        // interfaces added later only appear on later loads.
        webView.addJavascriptInterface(new WebFormInterface(this), "TRANSFLOWebFormListener");
        // Installed before any load so that errors from the very first request already reach
        // displayClientError.
        webView.setWebViewClient(initWebViewClient());

        // Get the relevant extras
        if (getIntent() != null) {
            // May be null here; the title check after this block falls back to the default title
            // resource.
            title = getIntent().getStringExtra(FORM_TITLE_EXTRA);
            userHelper = getIntent().getParcelableExtra(USER_HELPER_EXTRA);
            String url = getIntent().getStringExtra(FORM_URL_EXTRA);
            String headerName = getIntent().getStringExtra(FORM_HEADER_NAME_EXTRA);
            String headerValue = getIntent().getStringExtra(FORM_HEADER_VALUE_EXTRA);

            // Both header parts must be non-null and non-empty: a header name with an empty value,
            // for example, loads the URL with no extra header at all.
            if (headerName == null || headerName.isEmpty() || headerValue == null || headerValue.isEmpty()) {
                webView.loadUrl(url);
            } else {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put(headerName, headerValue);
                webView.loadUrl(url, headers);
            }
        }

        if (title != null && !title.isEmpty()) {
            setTitle(title);
        } else {
            setTitle(R.string.title_activity_registration);
        }
    }

    /**
     * Once the form is complete, complete the registration process.
     *
     * @param metafields Additional data unrelated to the regular fields in a UserHelper.
     */
    @Override
    public void formSubmitted(List<IdValueModel> metafields) {
        // Without a UserHelper from the intent no dialog appears and no operation starts, so the
        // page stays as it is.
        if (userHelper != null) {
            // Either registerObserver callback hides this progress dialog again.
            showProgressDialog(R.string.dialog_progress_registering);

            Processor<RegistrationModel> processor = new Processor<>();
            // The operation id comes from Processor.getId(); the registration result, or its
            // failure, is delivered to registerObserver.
            processor.performOperation(Processor.getId(),
                    new UpdateRegistrationOperation(this, userHelper),
                    registerObserver);
        }
    }

    /**
     * A quiet cut and dry error handling of the error that occurred in the web form.
     *
     * @param message Error message
     */
    @Override
    public void formError(String message) {
        createErrorDialog(message);
    }

    /**
     * Receives the outcome of UpdateRegistrationOperation. On success it marks the external
     * integration's registration as finished when that helper holds data, then opens
     * PendingActivationActivity with true when the returned model says no email confirmation is
     * required, and false otherwise.
     */
    private Observer<RegistrationModel> registerObserver = new SimpleObserver<RegistrationModel>() {
        @Override
        public void onNext(RegistrationModel registrationModel) {
            hideProgressDialog();

            // End App Intents if there is data available
            if (ExternalIntegrationHelper.hasData()) {
                ExternalIntegrationHelper.setRegistrationFinished(true);
            }

            PendingActivationActivity.launchActivity(RegistrationWebFormActivity.this,
                    !registrationModel.isEmailConfirmationRequired());
        }

        @Override
        public void onError(Throwable e) {
            Log.d(TAG, "onError registration");
            hideProgressDialog();
            // This path does not create the finishing error dialog, so the activity stays open
            // after a failed registration.
            showError(e);
        }
    };

    /**
     * Initialize web view client to be capable of receiving information about the web page being
     * loaded, so that load errors can be reported.
     *
     * @return Web view client, which is a normal one except errors are handled, too.
     */
    private BaseWebViewClient initWebViewClient() {
        // Both onReceivedError overloads are overridden: the request-based one is used from API 23
        // and the older one before it. After the base client's handling, each one passes its
        // description text to displayClientError.
        return new BaseWebViewClient(this) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                displayClientError(description);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                displayClientError(error.getDescription().toString());
            }
        };
    }

    /**
     * If the host name cannot be resolved or the address cannot be reached, hide the form and
     * display an error.
     *
     * @param description Error description
     */
    private void displayClientError(String description) {
        // Matching is by substring, so a description such as net::ERR_NAME_NOT_RESOLVED qualifies;
        // any other load error leaves the form visible and shows no dialog.
        if (description.contains("ERR_NAME_NOT_RESOLVED") || description.contains("ERR_ADDRESS_UNREACHABLE")) {
            // Hidden so that the failed page is not visible behind the dialog.
            webView.setVisibility(View.INVISIBLE);
            createErrorDialog("Error loading web page. Return to login.");
        }
    }

    /**
     * Create a non-cancelable error dialog that finishes the activity when confirmed.
     *
     * @param message Information about the reason of the error.
     **/
    private void createErrorDialog(String message) {
        // Because the dialog is not cancelable, Back and outside touches cannot close it, and OK,
        // which finishes the activity, is the only way out. formError and displayClientError both
        // end here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.show();
    }
}
