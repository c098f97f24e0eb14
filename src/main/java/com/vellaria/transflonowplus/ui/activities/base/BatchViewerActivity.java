/*
 * Shows the upload confirmation layout with the action bar hidden and binds the layout's views
 * into protected fields. A subclass's onCreate can fill in the messages, confirmation number and
 * links after calling super, since the fields stay null until this onCreate has run.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;

public class BatchViewerActivity extends BaseActivity {
    private static final String TAG = Log.getNormalizedTag(BatchViewerActivity.class);

    protected RelativeLayout rl_conf_viewer_link;
    protected RelativeLayout rl_find_printer_link;
    protected TextView tv_top_message;
    protected TextView tv_bottom_message;
    protected TextView tv_confirmation_number;
    protected TextView tv_confirmation_viewer;
    protected TextView tv_find_nearest_printer;
    protected ImageView iv_conf_viewer_icon;
    protected ImageView iv_tod_feature_logo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id bound below comes from activity_upload_success, so a layout missing one of them
        // leaves the matching field null.
        setContentView(R.layout.activity_upload_success);

        final ActionBar actionBar = getSupportActionBar();

        // The bar is hidden so that the layout's own close button takes the place of the bar's up
        // button.
        if (actionBar != null) {
            actionBar.hide();
        }

        final Button close = (Button) findViewById(R.id.btn_uploads_notification_close);
        FontUtil.setRegularTypeface(close);
        // The close button calls onUpButtonClicked, so it behaves however the inherited up-button
        // handler defines.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUpButtonClicked();
            }
        });

        // These lookups must run after setContentView; before it, findViewById would return null.
        tv_top_message = (TextView) findViewById(R.id.tv_top_message);
        tv_bottom_message = (TextView) findViewById(R.id.tv_bottom_message);
        tv_confirmation_number = (TextView) findViewById(R.id.tv_confirmation_number);
        tv_confirmation_viewer = (TextView) findViewById(R.id.tv_confirmation_viewer);
        tv_find_nearest_printer = (TextView) findViewById(R.id.tv_find_nearest_printer);
        rl_conf_viewer_link = (RelativeLayout) findViewById(R.id.rl_conf_viewer_link);
        rl_find_printer_link = (RelativeLayout) findViewById(R.id.rl_find_printer_link);
        iv_conf_viewer_icon = (ImageView) findViewById(R.id.iv_conf_viewer);
        iv_tod_feature_logo = (ImageView) findViewById(R.id.tod_feature_logo);
    }
}
