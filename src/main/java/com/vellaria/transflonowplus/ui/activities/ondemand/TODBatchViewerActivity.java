/*
 * Displays the notification inside a NotificationWrapperModel: its title as text and its message
 * as HTML in a WebView. Callers build the intent through getIntent, which yields none when there
 * is nothing to show, so onCreate reads the notification without checks.
 */
package com.vellaria.transflonowplus.ui.activities.ondemand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/**
 * The notification that an on-demand batch of documents has arrived: its title and message.
 */
public class TODBatchViewerActivity extends BaseActivity {

    private static final String EXTRA_NOTIFICATION = "notification_extra";

    /** The intent to show the notification, or null when it holds none. */
    public static Intent getIntent(Context context, NotificationWrapperModel notification, String source) {
        // Gives null both for a null wrapper and for a wrapper without a notification, so callers
        // check the result before starting it.
        if (notification == null || notification.getNotification() == null) {
            return null;
        }
        Intent intent = new Intent(context, TODBatchViewerActivity.class);
        intent.putExtra(EXTRA_NOTIFICATION, notification);
        // Stored under "extra_upload_source"; onCreate does not read it.
        intent.putExtra("extra_upload_source", source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tod_batch_viewer);
        NotificationWrapperModel wrapper = getIntent().getParcelableExtra(EXTRA_NOTIFICATION);
        NotificationModel notification = wrapper.getNotification();
        ((TextView) findViewById(R.id.tv_tod_title)).setText(notification.getTitle());
        ((WebView) findViewById(R.id.wv_tod_message)).loadDataWithBaseURL(null,
                notification.getMessageHtml(), "text/html", "UTF-8", null);
    }
}
