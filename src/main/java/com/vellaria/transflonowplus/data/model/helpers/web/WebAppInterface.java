/*
 * Lets script in a WebView page call into the app; each method marked JavascriptInterface forwards
 * straight to the listener given at construction. The static script builder fills the form,
 * attaches a report handler to the form and its button, and may submit. The report handler calls
 * the bridge by the name FormInterface, so the bridge has to be added to the WebView under that
 * name before the script runs.
 */
package com.vellaria.transflonowplus.data.model.helpers.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The bridge a web page's script calls (registered as "FormInterface"): it hands the values the
 * user typed into a sign-in form to the listener. {@link #GetScriptToAutoAuthenticateForm} builds
 * the script that fills such a form and reports through this bridge.
 */
public class WebAppInterface {
    private final Context mContext;
    private final WebAppAuthenticationExportListener mListener;

    public WebAppInterface(Context context, WebAppAuthenticationExportListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The WebView calls bridge methods on a background thread, not the main thread, so a listener
     * that updates views has to post to the main thread.
     */
    @JavascriptInterface
    public String GetUsernameValue(String value) {
        return mListener.GetUsernameValue(value);
    }

    @JavascriptInterface
    public String GetPasswordValue(String value) {
        return mListener.GetPasswordValue(value);
    }

    @JavascriptInterface
    public void Authenticated(boolean authenticated) {
        mListener.Authenticated(authenticated);
    }

    @JavascriptInterface
    public String GetElementIdAndValue(String elementId, String elementValue) {
        return mListener.GetElementIdAndValue(elementId, elementValue);
    }

    /**
     * A "javascript:" URL that puts the values into the user name and password elements, makes the
     * form report what is typed when it is sent, and sends it (by its button, else the form) unless
     * the user already signed in by hand. Element ids may be empty; values are passed as string
     * literals.
     */
    public static String GetScriptToAutoAuthenticateForm(String usernameElementId, String usernameValue,
                                                         String passwordElementId, String passwordValue,
                                                         String formElementId, String submitButtonId,
                                                         boolean userSendAuthentication) {
        // Every id and value goes through literal, so quotes or backslashes in them cannot end a
        // JavaScript string early. An empty value is falsy in JavaScript, which leaves that
        // element as the page has it. userSendAuthentication goes in as the text true or false,
        // and with true nothing is submitted. With only a form, report runs first because
        // form.submit() does not fire the submit event.
        return "javascript:(function() {"
                + "var u = document.getElementById(" + literal(usernameElementId) + ");"
                + "var p = document.getElementById(" + literal(passwordElementId) + ");"
                + "var f = document.getElementById(" + literal(formElementId) + ");"
                + "var b = document.getElementById(" + literal(submitButtonId) + ");"
                + "if (u && " + literal(usernameValue) + ") { u.value = " + literal(usernameValue) + "; }"
                + "if (p && " + literal(passwordValue) + ") { p.value = " + literal(passwordValue) + "; }"
                + "var report = function() {"
                + " if (u) { FormInterface.GetUsernameValue(u.value); }"
                + " if (p) { FormInterface.GetPasswordValue(p.value); }"
                + " FormInterface.Authenticated(true);"
                + "};"
                + "if (f) { f.addEventListener('submit', report); }"
                + "if (b) { b.addEventListener('click', report); }"
                + "if (!" + userSendAuthentication + " && u && p && u.value && p.value) {"
                + " if (b) { b.click(); } else if (f) { report(); f.submit(); }"
                + "}"
                + "})()";
    }

    /**
     * Returns a single-quoted JavaScript string. Backslashes are doubled first so the escapes
     * added afterwards are not doubled again, and carriage returns are dropped. Example: O'Neil
     * becomes 'O\'Neil', and null becomes ''.
     */
    private static String literal(String value) {
        if (value == null) {
            return "''";
        }
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
    }

    /**
     * Receives what the page's form reports.
     */
    public interface WebAppAuthenticationExportListener {
        String GetUsernameValue(String value);

        String GetPasswordValue(String value);

        void Authenticated(boolean authenticated);

        String GetElementIdAndValue(String elementId, String elementValue);
    }
}
