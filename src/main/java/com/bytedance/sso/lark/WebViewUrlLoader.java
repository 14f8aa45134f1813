/*
 * Loads the given URL into the given WebView through a static call.
 */
package com.bytedance.sso.lark;

import android.webkit.WebView;

public class WebViewUrlLoader {
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
