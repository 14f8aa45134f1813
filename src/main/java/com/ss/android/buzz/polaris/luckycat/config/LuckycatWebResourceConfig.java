/*
 * Web resource delegate that lets the offline resource manager serve URL-based requests from the
 * "luckycat" channel; requests passed as WebResourceRequest objects are never intercepted.
 */
package com.ss.android.buzz.polaris.luckycat.config;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.i18n.foundation.gecko.OfflineResourceManager;
import com.bytedance.ug.sdk.luckycat.api.delegate.WebResourceDelegate;

public final class LuckycatWebResourceConfig implements WebResourceDelegate {

    /**
     * Channel name passed with every intercepted URL.
     */
    public final String channel;

    public LuckycatWebResourceConfig() {
        channel = "luckycat";
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // Without a WebView nothing is intercepted and null is returned, the same answer the
        // request-object overload always gives.
        if (webView != null) {
            return OfflineResourceManager.INSTANCE.interceptRequest(webView, url, channel);
        } else {
            return null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}
