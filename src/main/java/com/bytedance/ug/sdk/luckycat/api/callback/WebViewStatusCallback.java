/*
 * Implementers must handle page start, page finish and render-process loss; a load error may be
 * ignored, since its default does nothing.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

import android.webkit.WebView;

/**
 * Hears the loading states that LuckyCatWebViewClient reports.
 */
public interface WebViewStatusCallback {
    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onRenderProcessGone();

    default void onLoadError(WebView view, int errorCode) {
    }
}
