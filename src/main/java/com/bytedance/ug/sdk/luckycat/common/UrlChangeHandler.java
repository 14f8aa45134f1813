package com.bytedance.ug.sdk.luckycat.common;

import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

/**
 * Hands a reward page's new url to the host's navigation listener.
 */
public class UrlChangeHandler {

    public static void onUrlChanged(WebView view, String url) {
        LuckyCatConfigManager.getInstance().onUrlChanged(url);
    }
}
