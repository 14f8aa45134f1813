/*
 * Turns web view callbacks into the host view's loading spinner and keeps flags for one reward
 * page. onLoadUrl shows loading, and either a progress of 100 or the page-finished callback hides
 * it through finishLoading, which acts only while the host reports loading. Visibility flows two
 * ways: onPageVisible tells the listener the page is visible, while onVisibilityChanged only
 * updates pageHidden.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatBrowserListener;
import com.bytedance.ug.sdk.luckycat.api.view.LuckyCatHostView;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;

/**
 * Drives the host view's loading state for one reward page and tells the page when it is seen.
 */
public class LuckyCatWebViewHelper {
    public Activity activity;
    public LuckyCatHostView hostView;
    public LuckyCatBrowserListener listener;
    public boolean hideProgress;
    public boolean keepAlive;
    public boolean pageHidden;

    public LuckyCatWebViewHelper(Activity activity, LuckyCatHostView hostView, LuckyCatBrowserListener listener, boolean hideProgress) {
        this.activity = activity;
        this.hostView = hostView;
        this.listener = listener;
        this.hideProgress = hideProgress;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setPageHidden(boolean pageHidden) {
        this.pageHidden = pageHidden;
    }

    public void onLoadUrl(WebView webView, String url, String reason) {
        // Skipped when hideProgress is set or there is no host view, so finishLoading later finds
        // nothing loading.
        if (hostView != null && !hideProgress) {
            hostView.showLoading();
        }
    }

    public void onPageStarted(WebView view, String url) {
        DebugLog.log("LuckyCatWebViewHelper", "page started : " + url);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // Values above 100 count too, and finishLoading copes with being reached again from
        // onPageFinished.
        if (newProgress >= 100) {
            finishLoading("progress_finished");
        }
    }

    public void onPageFinished(WebView view, String url) {
        finishLoading("page_finished");
    }

    public void finishLoading(String reason) {
        // The isLoading check makes this act once per load: if progress reaches 100 first, the
        // later onPageFinished call finds nothing loading, so only "progress_finished" is logged.
        if (hostView != null && hostView.isLoading()) {
            DebugLog.log("LuckyCatWebViewHelper", "finish loading : " + reason);
            hostView.hideLoading();
        }
    }

    public void onPageVisible() {
        if (listener != null) {
            // pageHidden is left as it is here.
            listener.onVisibilityChanged(true);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        pageHidden = !visible;
    }

    /** A kept-alive page stays loading-free across releases; otherwise the host view is dropped. */
    public void release() {
        // Only a page that is not kept alive has its loading hidden, and hostView stays set either
        // way.
        if (!keepAlive && hostView != null) {
            hostView.hideLoading();
        }
    }
}
