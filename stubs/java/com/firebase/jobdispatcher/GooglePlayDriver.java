// Stand-in for the Firebase JobDispatcher library (not served by any registry): the Play-services driver; Play services are not on this host, so it only carries the application context, whose services run the jobs.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }
}
