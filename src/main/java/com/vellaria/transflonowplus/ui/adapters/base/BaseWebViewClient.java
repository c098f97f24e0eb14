package com.vellaria.transflonowplus.ui.adapters.base;

import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
}
