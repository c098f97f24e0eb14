/*
 * Bridge object that page JavaScript calls. It parses the submitted JSON string with Gson into a
 * WebFormResponseWrapper and forwards its meta fields, or an error string, to the WebFormListener
 * passed to the constructor.
 */
package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.messages.WebFormResponseWrapper;

import java.util.List;

public class WebFormInterface {

    private final static String TAG = "WebFormInterface";

    /**
     * The name page scripts use to reach this object, so it must match the name in the form page's
     * script.
     */
    public final static String sInterfaceName = "TRANSFLOWebFormListener";

    private WebFormListener listener;
    private Gson mGson;

    public WebFormInterface(WebFormListener listener) {
        super();
        this.listener = listener;
        this.mGson = new Gson();
    }

    /**
     * Called by the WebView on a background thread, so the listener must switch threads before it
     * touches any UI.
     */
    @JavascriptInterface
    public void formSubmitted(final String metafields) {
        WebFormResponseWrapper webFormResponseWrapper = null;
        try {
            // A null or empty string skips parsing. A parse failure is logged. In both cases the
            // listener receives null.
            if (!TextUtils.isEmpty(metafields)) {
                webFormResponseWrapper = mGson.fromJson(metafields, WebFormResponseWrapper.class);
            }
        } catch (Exception ex) {
            Log.e(TAG, "formSubmitted: ", ex);
        }


        // With no listener, calls from the page are silently dropped.
        if (listener != null) {
            listener.formSubmitted(webFormResponseWrapper != null ? webFormResponseWrapper.getMetafields() : null);
        }
    }

    @JavascriptInterface
    public void formError(String error) {
        if (listener != null) {
            listener.formError(error);
        }
    }

    public interface WebFormListener {
        void formSubmitted(List<IdValueModel> metafields);

        void formError(String error);
    }
}
