package com.bytedance.ug.sdk.luckycat.api.callback;

import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.impl.model.PageLoadReason;

/**
 * The reward page that the web view client, the chrome client and the bridge report to.
 */
public interface LuckyCatBrowserListener extends WebViewStatusCallback, WebPageListener {
    void updateProgress(int newProgress);

    boolean isBackHandled();

    void loadUrl(String url, PageLoadReason reason);

    void onVisibilityChanged(boolean visible);

    void onWebViewProgress(WebView view, int newProgress);
}
