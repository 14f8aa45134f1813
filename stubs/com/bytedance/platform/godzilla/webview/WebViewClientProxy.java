// Stand-in for the maker's system fix library: another name of WebViewClientWrapper.wrap.
package com.bytedance.platform.godzilla.webview;

import android.webkit.WebViewClient;

public class WebViewClientProxy {
    public static WebViewClient wrap(WebViewClient client) { return WebViewClientWrapper.wrap(client); }
}
