/*
 * Entry point for the carrier hours-of-service request. getHOS issues a GET to api/v1/hos/<driver>
 * with no query parameters and returns the String that perform produces.
 */
package com.vellaria.transflonowplus.flavors.roehl.processor.net;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.roehl.processor.net.methods.RoehlMethodGet;

public class RoehlApi {
    private static final String CAT_API = "api";
    private static final String CAT_VERSION = "v1";
    private static final String CAT_HOS = "hos";

    public static String getHOS(Context appContext, String driverTrim) throws JustThrowable {
        return new RoehlMethodGet(null, CAT_API, CAT_VERSION, CAT_HOS, driverTrim).perform(appContext);
    }
}
