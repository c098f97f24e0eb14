/*
 * Displays HTML taken from an intent extra in a WebView. Because the base URL is null, relative
 * links and images inside that HTML have no base to resolve against.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/**
 * Shows a fleet's instructions, given as HTML in the intent.
 */
public class InstructionalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructional);
        WebView page = (WebView) findViewById(R.id.wv_instructional_page);
        String html = getIntent().getStringExtra("extra_instructional_page_html");
        page.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
