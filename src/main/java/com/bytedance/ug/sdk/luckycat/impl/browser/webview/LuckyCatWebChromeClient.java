/*
 * Forwards load progress to the web view tracker and then to the listener, and puts the page's
 * title on the activity unless titles are hidden. The remaining constructor arguments are only
 * stored on public fields.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatBrowserListener;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.WebBridgeHandler;

/**
 * Reports the page's progress to the reward page and shows its title unless hidden.
 */
public class LuckyCatWebChromeClient extends WebChromeClient {
    public WebView webView;
    public Activity activity;
    public WebBridgeHandler bridge;
    public LuckyCatBrowserListener listener;
    public boolean hideTitle;

    public LuckyCatWebChromeClient(WebView webView, Activity activity, WebBridgeHandler bridge, LuckyCatBrowserListener listener) {
        this.webView = webView;
        this.activity = activity;
        this.bridge = bridge;
        this.listener = listener;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The tracker hears about progress first, even when no listener is set.
        WebViewTracker.getInstance().onProgressChanged(view, newProgress);
        if (listener != null) {
            // The listener gets the same value through both of its progress methods, for example
            // 100 when the page finishes loading.
            listener.updateProgress(newProgress);
            listener.onWebViewProgress(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title is dropped when titles are hidden or no activity was given.
        if (!hideTitle && activity != null) {
            activity.setTitle(title);
        }
    }
}
