// Stand-in for the maker's system fix library: another name of WebViewClientWrapper.wrap (minified).
package com.bytedance.platform.godzilla.d;

import android.webkit.WebViewClient;

import com.bytedance.platform.godzilla.webview.WebViewClientWrapper;

public class c {
    public static WebViewClient a(WebViewClient client) { return WebViewClientWrapper.wrap(client); }
}
