// Stand-in for the maker's JS bridge SDK: one call from a web view; callback() hands the result
// to the page's callback of that call (see js.JsBridgeManager).
package com.bytedance.sdk.bridge.model;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;

public class BridgeContext implements IBridgeContext {
    private final WebView webView;
    private final String callbackId;

    public BridgeContext(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public Activity getActivity() {
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void callback(BridgeResult result) {
        JsBridgeManager.INSTANCE.sendCallback(webView, callbackId, result);
    }
}
