/*
 * Shows help content in a WebView with JavaScript enabled. When the launch intent supplies a
 * recipient id, that id is appended to the help URI as an rid query parameter.
 */
package com.vellaria.transflonowplus.ui.activities.home;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.adapters.base.BaseWebViewClient;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.StringUtils;

public class HelpActivity extends BaseActivity {
	private String recipientId;
	private WebView helpView;
	private String urlHelp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);
		
		recipientId = getIntent().getStringExtra("help_for_recipient");
		urlHelp = BehaviorHelper.getHelpUri();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		helpView = (WebView) findViewById(R.id.wv_help);
		helpView.getSettings().setJavaScriptEnabled(true);
		helpView.setWebViewClient(new BaseWebViewClient(this));
		
		// Without a recipient id the plain help URI loads. Otherwise "?rid=" plus the id is
		// appended unless the URI already contains "?rid=" in any letter case, so for id 42 a base
		// with no query becomes base?rid=42.
		if (StringUtils.isEmpty(recipientId)) {
			helpView.loadUrl(urlHelp);
		} else {
			if (!urlHelp.toLowerCase().contains("?rid=")) {
				helpView.loadUrl(BehaviorHelper.getHelpUri() + "?rid=" + recipientId);
			} else {
				helpView.loadUrl(BehaviorHelper.getHelpUri());
			}
		}
		
		helpView.setWebChromeClient(new WebChromeClient() {});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onUpButtonClicked() {
		super.onUpButtonClicked();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Detaches the child views and then destroys the WebView, so its resources are released
		// together with the activity.
		helpView.removeAllViews();
		helpView.destroy();
	}
}
