/*
 * Shows a form as a web page in a WebView and turns the page's submission into an outgoing form
 * message. initForm sets up the WebView, registers a WebFormInterface bridge with this fragment as
 * its listener, and loads the form URL. The view stays hidden until the page finishes loading.
 * When the page submits, formSubmitted stores the returned meta fields on the UI thread and calls
 * buildAndSendMessage. createFormMessage then packages those fields with the form status, the
 * recipient id and the last known location, so mMetaFields is the state shared between the two.
 */
package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.util.LinkUtil;

import java.util.List;
import java.util.Map;

/**
 * Fragment to support web forms
 */

public class WebFormFragment extends BaseFormFragment implements WebFormInterface.WebFormListener {

    private final static String TAG = "WebFormFragment";

    /**
     * Assigned in onCreateView, so initForm and onDestroy both depend on onCreateView having run
     * first.
     */
    private WebView mWebView;
    /**
     * Stays null until the page submits, and is also null when the bridge could not parse what the
     * page sent.
     */
    private List<IdValueModel> mMetaFields;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // mRoot is filled by super.onCreateView, so this lookup must come after that call.
        mWebView = (WebView) mRoot.findViewById(R.id.webview);

        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the history and then destroys the WebView; it must not be used after this.
        mWebView.clearHistory();
        mWebView.destroy();
    }

    @Override
    public int getLayoutResource() {
        // The layout must contain a view with id webview, because onCreateView casts that view to
        // WebView.
        return R.layout.fragment_web_form_message;
    }

    @Override
    public void initForm() {
        Log.d(TAG, "initForm() called");

        initWebView();
    }

    @Override
    public RecipientOutgoingMessageModel createFormMessage() {

        // May be null when no fix is known, in which case latitude and longitude are left unset on
        // the message.
        Location location = Chest.getLastKnowLocation();

        RecipientOutgoingMessageModel message = new RecipientOutgoingMessageModel();
        message.setRecipientId(mRecipient.getRecipientId());
        // The form helper's status becomes the message text.
        message.setMessage(mFormHelper.getStatus());
        message.setMetaFields(mMetaFields);
        message.setForm(true);
        if (location != null) {
            // Coordinates are stored as decimal strings, e.g. a latitude of 41.5 becomes "41.5".
            message.setLocationLatitude(String.valueOf(location.getLatitude()))
                    .setLocationLongitude(String.valueOf(location.getLongitude()));
        }

        return message;
    }

    @Override
    public void formSubmitted(final List<IdValueModel> metafields) {
        Log.d(TAG, "formSubmitted() called with: metafields = [" + metafields + "]");
        // JavaScript interface methods run on a WebView background thread, so the field write and
        // the send are moved to the UI thread.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMetaFields = metafields;
                buildAndSendMessage();
            }
        });
    }

    @Override
    public void formError(String error) {
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        removeLabeledButton();

        mWebView.clearHistory();
        // Hide webview until we are done loading
        mWebView.setVisibility(View.GONE);
        // Enables DOM storage so the form page can use local storage.
        mWebView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load some insecure content; this setting only exists from API 21,
            // so older devices skip it.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes the bridge to page scripts under sInterfaceName. It is added before loadUrl so
        // the page being loaded can see it.
        mWebView.addJavascriptInterface(new WebFormInterface(this), WebFormInterface.sInterfaceName);
        mWebView.setWebViewClient(InitWebViewClient());

        // With an empty form URL nothing is loaded and the WebView stays hidden.
        if (!TextUtils.isEmpty(mFormHelper.getFormUrl())) {
            // The final URL is built from the form URL plus the recipient id, load, stop id, leg
            // id and registration fields.
            String url = LinkUtil.buildFinalUrl(
                    mFormHelper.getFormUrl(), mRecipient.getRecipientId(), mLoad, mIntegrationStopId, mIntegrationLegId, mRecipient.getRegistrationFields());
            Log.d(TAG, "initWebView: " + url);
            // Extra request headers are built from the same values, but only when the helper
            // supplies at least one header; otherwise a plain load is used.
            if (mFormHelper.getFormHeaders() != null && mFormHelper.getFormHeaders().size() > 0) {
                Map<String, String> headers = LinkUtil.buildHeaders(
                        mFormHelper.getFormHeaders(), mRecipient.getRecipientId(), mLoad, mIntegrationStopId, mIntegrationLegId, mRecipient.getRegistrationFields());
                mWebView.loadUrl(url, headers);
            } else {
                mWebView.loadUrl(url);
            }
        }

    }

    @NonNull
    private BaseWebViewClient InitWebViewClient() {
        return new BaseWebViewClient(getContext()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the WebView once a page has finished loading, undoing the GONE set in
                // initWebView.
                mWebView.setVisibility(View.VISIBLE);
            }
        };
    }

}
