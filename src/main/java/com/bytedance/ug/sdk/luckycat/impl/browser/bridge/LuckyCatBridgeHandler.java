package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.content.Context;
import android.webkit.WebView;

/**
 * The bridge that LuckyCatWebViewClient hands the page's urls to.
 */
public interface LuckyCatBridgeHandler {
    boolean shouldInterceptUrl(String url);

    boolean shouldOverrideUrlLoading(Context context, WebView webView, String url);

    void notifyJsEvent(String url);
}
