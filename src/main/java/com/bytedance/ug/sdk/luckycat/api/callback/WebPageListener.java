package com.bytedance.ug.sdk.luckycat.api.callback;

import android.webkit.WebView;

/**
 * Hears a page that the bridge asks to replace with the error page.
 */
public interface WebPageListener {
    default void onErrorPage(WebView webView, int errorCode) {
    }
}
