package com.bytedance.ug.sdk.luckycat.impl.browser.callback;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatBrowserListener;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The page's bridge when bridge 3 is off: calls come as bytedance://METHOD?params=JSON&callback_id=ID
 * urls, go to the handler registered under METHOD, and answers and events go back as script.
 */
public class BrowserBridgeSession implements JsCallback {
    /**
     * One handler may be registered under several names, and a later register call with the same
     * name replaces the earlier handler.
     */
    public final Map<String, BridgeHandler> handlers = new HashMap<>();
    public Activity activity;
    public WebView webView;
    public LuckyCatBrowserListener listener;
    public boolean debugMode;

    public BrowserBridgeSession(Activity activity, WebView webView, LuckyCatBrowserListener listener) {
        this.activity = activity;
        this.webView = webView;
        this.listener = listener;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setListener(LuckyCatBrowserListener listener) {
        this.listener = listener;
    }

    public void register(String method, BridgeHandler handler) {
        handlers.put(method, handler);
    }

    public void onPause() {
        // The loop goes over the map's values, so a handler registered under two names is notified
        // twice.
        for (BridgeHandler handler : handlers.values()) {
            handler.onInvisible();
        }
        sendEvent("invisible", new JSONObject());
    }

    public void onResume() {
        for (BridgeHandler handler : handlers.values()) {
            handler.onVisible();
        }
        sendEvent("visible", new JSONObject());
    }

    public boolean handleBackPressed() {
        // Without a listener, back presses are never handled here.
        return listener != null && listener.isBackHandled();
    }

    public void onDestroy() {
        for (BridgeHandler handler : handlers.values()) {
            handler.onDestroy();
        }
        // Clearing after notifying means calls arriving after destruction answer false instead of
        // reaching a destroyed handler.
        handlers.clear();
    }

    public void injectJs(String jsCode) {
        // Script is dropped silently when no web view is attached.
        if (webView != null) {
            webView.evaluateJavascript(jsCode, null);
        }
    }

    /** Runs the bridge call that a bytedance:// url carries; false when no handler takes it. */
    public boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        BridgeCall call = new BridgeCall();
        call.methodName = uri.getHost();
        call.callbackId = uri.getQueryParameter("callback_id");
        BridgeHandler handler = handlers.get(call.methodName);
        if (handler == null) {
            DebugLog.log("BrowserBridgeSession", "no handler for " + url);
            return false;
        }
        try {
            String params = uri.getQueryParameter("params");
            // Missing params become an empty object. Params that are not JSON throw into the
            // catch, so the call returns false and the page is not answered.
            call.params = params == null ? new JSONObject() : new JSONObject(params);
            JSONObject data = new JSONObject();
            boolean handled = handler.handle(call, data);
            // The page is answered only when the handler accepted the call and the url carried a
            // callback_id.
            if (handled && call.callbackId != null) {
                sendCallback(call.callbackId, data);
            }
            return handled;
        } catch (Exception e) {
            DebugLog.log("BrowserBridgeSession", "bad call " + url);
            return false;
        }
    }

    /** A bytedance:// url that the page loads as a resource is a bridge call too. */
    public void notifyJsEvent(String url) {
        if (BridgeUrlChecker.isBridgeUrl(url)) {
            handleUrl(url);
        }
    }

    @Override
    public void sendCallback(String callbackId, JSONObject data) {
        // quote escapes the id into a script string literal, and the data object's JSON text is
        // inserted as an object literal.
        injectJs("window.dispatchEvent(new CustomEvent('bridge_callback', {detail: {callback_id: "
                + JSONObject.quote(callbackId) + ", data: " + data + "}}))");
    }

    @Override
    public void sendEvent(String event, JSONObject data) {
        // Event names are quoted the same way, so the page listens for them as window events with
        // the data as detail.
        injectJs("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ", {detail: " + data + "}))");
    }
}
