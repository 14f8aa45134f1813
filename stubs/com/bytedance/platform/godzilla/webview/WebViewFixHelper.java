// Stand-in for the maker's system fix library: another name of WebViewClientWrapper.wrap.
package com.bytedance.platform.godzilla.webview;

import android.webkit.WebViewClient;

public class WebViewFixHelper {
    public static WebViewClient wrapClient(WebViewClient client) { return WebViewClientWrapper.wrap(client); }
}
