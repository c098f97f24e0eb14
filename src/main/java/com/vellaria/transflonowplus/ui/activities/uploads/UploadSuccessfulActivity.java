/*
 * Shows the confirmation a finished upload ends on and decides where the user lands afterwards.
 * Callers build the start intent through getIntent or launch, passing the server's notification
 * and a source tag. onCreate fills the title and an HTML message from the notification. Done and
 * Back both call done, which reads the source tag from the intent again.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.notifications.NotificationModel;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

/**
 * The server's answer to a finished upload: its title and message (the confirmation number).
 * Done leaves for where the upload was started from: back to the notification or load list that
 * opened the flow, else home.
 */
public class UploadSuccessfulActivity extends BaseActivity {

    private static final String EXTRA_NOTIFICATION = "notification_extra";
    private static final String EXTRA_SOURCE = "extra_upload_source";

    public static Intent getIntent(Context context, NotificationWrapperModel notification, String source) {
        Intent intent = new Intent(context, UploadSuccessfulActivity.class);
        intent.putExtra(EXTRA_NOTIFICATION, notification);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    public static void launch(Activity activity, NotificationWrapperModel notification, String source) {
        activity.startActivity(getIntent(activity, notification, source));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_successful);
        NotificationWrapperModel wrapper = getIntent().getParcelableExtra(EXTRA_NOTIFICATION);
        // A missing wrapper or notification leaves the layout's default title and message.
        NotificationModel notification = wrapper == null ? null : wrapper.getNotification();
        if (notification != null) {
            ((TextView) findViewById(R.id.tv_upload_title)).setText(notification.getTitle());
            ((WebView) findViewById(R.id.wv_upload_message)).loadDataWithBaseURL(null,
                    notification.getMessageHtml(), "text/html", "UTF-8", null);
        }
        findViewById(R.id.btn_done).setOnClickListener(v -> done());
    }

    /**
     * Back is routed to done without calling super, so it lands where Done does.
     */
    @Override
    public void onBackPressed() {
        done();
    }

    /**
     * Only the sources "go_to_notification" and "go_to_load_list_view" just finish, uncovering the
     * screen beneath. Any other tag, null included, opens home first and then finishes.
     */
    private void done() {
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        if (!"go_to_notification".equals(source) && !"go_to_load_list_view".equals(source)) {
            startActivity(new UIModeRoute().createHomeIntent(this));
        }
        finish();
    }
}
