/*
 * Turns the whole pending-alert wrapper into JSON and hands it to the file cache under one fixed
 * folder and name.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.notifications.AlertCacheWrapperObject;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;

/**
 * Keeps the alerts waiting to be shown in the file cache (alerts/pending); saving an empty wrapper
 * clears them.
 */
public class AlertCache {
    private static final String FOLDER = "alerts";
    private static final String NAME = "pending";

    public static void SaveAlerts(Context context, AlertCacheWrapperObject alerts) {
        // No merging happens here; the given wrapper is sent as the entire set.
        FileBasedCacheHelper.saveCache(context, FOLDER, NAME, new JsonHandler<AlertCacheWrapperObject>().toJsonString(alerts));
    }
}
