package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Answers a LuckyCat web view's requests from the host's offline resources; null lets them through. */
public interface WebResourceDelegate {
    WebResourceResponse shouldInterceptRequest(WebView webView, String url);

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);

    default WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request) {
        return shouldInterceptRequest(webView, request);
    }

    default WebResourceResponse interceptUrlRequest(WebView webView, String url) {
        return shouldInterceptRequest(webView, url);
    }
}
