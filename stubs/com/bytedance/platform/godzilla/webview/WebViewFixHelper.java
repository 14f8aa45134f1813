// Stand-in for the maker's system fix library: another name of WebViewClientWrapper.wrap, and its
// handling of a crashed renderer for clients that are not wrapped.
package com.bytedance.platform.godzilla.webview;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewFixHelper {
    public static WebViewClient wrapClient(WebViewClient client) { return WebViewClientWrapper.wrap(client); }

    public static boolean handleRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return com.bytedance.platform.godzilla.c.c.a(view, detail);
    }
}
