/*
 * Builds the forgot-password web address for the carrier portal. It uses a plain-http test host
 * when the selected server label is Dev, QA or Manual, and adds the stored driver token as a query
 * parameter when there is one.
 */
package com.vellaria.transflonowplus.flavors.roehl;

import android.net.Uri;

import com.vellaria.transflonowplus.data.Chest;

public class RoehlLinkHelper {
    public static String getForgotPasswordUrl() {
        String serverLabel = Chest.ServerUris.getSelectedServerLabel();
        String scheme = "https";
        String host = "portal.carrier.example";
        String path = "passwordreset";
        String path2 = "forgotpassword";
        String token = Chest.RegistrationInfo.getDriverToken();

        // Any other label keeps the production https host. A null label would throw, because a
        // switch on a String dereferences it.
        switch (serverLabel) {
            case "Dev":
            case "QA":
            case "Manual":
                scheme = "http";
                host = "test.carrier.example:8087";
                break;
        }

        Uri.Builder builder = new Uri.Builder();
        // encodedAuthority keeps the colon and port of the test host as written. The two appended
        // segments give passwordreset/forgotpassword.
        builder.scheme(scheme)
               .encodedAuthority(host)
               .appendPath(path)
               .appendPath(path2);

        if ((token != null) && !token.isEmpty()) {
            builder.appendQueryParameter("usertoken", token);
        }

        return builder.build().toString();
    }
}
