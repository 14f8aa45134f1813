package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.app.Activity;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback;

import java.util.Map;

/** Attaches the host's bridge handlers to LuckyCat's web views and ties them to a lifecycle. */
public interface LuckyCatAdListener {
    void attachWebView(Activity activity, WebView webView, Map<String, BridgeHandler> handlers, JsCallback callback);

    void bindLifecycle(WebView webView, Lifecycle lifecycle);
}
