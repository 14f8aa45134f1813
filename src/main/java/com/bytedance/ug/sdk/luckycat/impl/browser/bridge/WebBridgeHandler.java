/*
 * Wraps one of two JS bridge backends for a single WebView: a BrowserBridgeSession in
 * bridgeSession or a package-local BridgeRegistry in nativeBridge. Until initBridge runs, both
 * fields are null, so the lifecycle calls do nothing and both URL checks return false. Pause,
 * resume, back, event and destroy calls go to whichever backend is non-null. registerWithManager
 * is read both in the init methods and in onDestroy, which register and unregister with the
 * manager-package BridgeRegistry singleton. To keep those two steps paired, set it before
 * initBridge and leave it unchanged until onDestroy. shouldInterceptUrl only decides whether a URL
 * is taken, while shouldOverrideUrlLoading also acts on it.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.bridge.js.JsBridgeHelper;
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatBrowserListener;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeUrlChecker;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BrowserBridgeSession;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

/**
 * Manages the JS bridge of a WebView, backed either by a BrowserBridgeSession
 * or by a BridgeRegistry, depending on the bridge switch.
 */
public class WebBridgeHandler implements LuckyCatBridgeHandler {

    /**
     * Defaults to true, so the manager singleton tracks each handler unless
     * setRegisterWithManager(false) is called before initBridge.
     */
    public boolean registerWithManager = true;
    public BridgeRegistry nativeBridge;
    public BrowserBridgeSession bridgeSession;
    public String bridgeTag;
    public Activity activity;
    public WebView webView;
    public Lifecycle lifecycle;
    public LuckyCatBrowserListener config;
    /**
     * Holds the isDebug flag passed to initBridge and is forwarded to the backend's setDebugMode.
     */
    public boolean useCache;

    public WebBridgeHandler(Activity activity, WebView webView, Lifecycle lifecycle, String bridgeTag) {
        this.activity = activity;
        this.webView = webView;
        this.lifecycle = lifecycle;
        this.bridgeTag = bridgeTag;
    }

    public void onPause() {
        if (bridgeSession != null) {
            bridgeSession.onPause();
        }
        if (nativeBridge != null) {
            nativeBridge.onPause(webView);
        }
    }

    public void onResume() {
        if (bridgeSession != null) {
            bridgeSession.onResume();
        }
        if (nativeBridge != null) {
            nativeBridge.onResume(webView);
        }
    }

    /**
     * With a session, the result comes from its own back handling. With the native backend it is
     * the value of isPageActive(). Before initBridge it is false.
     */
    public boolean handleBackPressed() {
        if (bridgeSession != null) {
            return bridgeSession.handleBackPressed();
        }
        if (nativeBridge != null) {
            return nativeBridge.isPageActive();
        }
        return false;
    }

    /**
     * The listener is handed to the session both in the constructor and through setListener.
     * Registration with the manager happens before debug mode is set.
     */
    private void initBridgeSession() {
        bridgeSession = new BrowserBridgeSession(activity, webView, config);
        if (registerWithManager) {
            com.bytedance.ug.sdk.luckycat.impl.manager.BridgeRegistry.getInstance().register(bridgeSession);
        }
        bridgeSession.setDebugMode(useCache);
        bridgeSession.setListener(config);
    }

    /**
     * The manager registers the WebView itself rather than nativeBridge, and onDestroy unregisters
     * that same WebView. The backend also registers bridgeTag against the WebView and its
     * lifecycle.
     */
    private void initNativeBridge() {
        nativeBridge = new BridgeRegistry(webView, lifecycle);
        if (registerWithManager) {
            com.bytedance.ug.sdk.luckycat.impl.manager.BridgeRegistry.getInstance().register(webView);
        }
        nativeBridge.setDebugMode(useCache);
        nativeBridge.setListener(config);
        nativeBridge.register(bridgeTag, webView, lifecycle);
    }

    /**
     * Each backend is removed from the manager before it is destroyed, but only when
     * registerWithManager is still true.
     */
    public void onDestroy() {
        if (bridgeSession != null) {
            if (registerWithManager) {
                com.bytedance.ug.sdk.luckycat.impl.manager.BridgeRegistry.getInstance().unregister(bridgeSession);
            }
            bridgeSession.onDestroy();
        }

        if (nativeBridge != null) {
            if (registerWithManager) {
                com.bytedance.ug.sdk.luckycat.impl.manager.BridgeRegistry.getInstance().unregister(webView);
            }
            nativeBridge.onWebViewDestroy(webView);
        }
    }

    public void setRegisterWithManager(boolean doRegisterWithManager) {
        this.registerWithManager = doRegisterWithManager;
    }

    /**
     * Only the session backend supports injection, so with the native backend this does nothing.
     * Any exception thrown by injectJs is dropped.
     */
    public void injectJs(String jsCode) {
        if (bridgeSession != null) {
            try {
                bridgeSession.injectJs(jsCode);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Sends the event to every backend that is set. A single initBridge call creates only one of
     * them.
     */
    public void notifyJsEvent(String jsonString) {
        if (bridgeSession != null) {
            bridgeSession.notifyJsEvent(jsonString);
        }
        if (nativeBridge != null) {
            nativeBridge.reportLocalEvent(jsonString);
        }
    }

    /**
     * A null or empty URL is never intercepted. The session backend leaves the decision entirely
     * to BridgeUrlChecker.
     */
    public boolean shouldInterceptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (bridgeSession != null) {
            return BridgeUrlChecker.isBridgeUrl(url);
        }

        if (nativeBridge != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
            // Lowercasing keeps "HTTP" and "About" from dropping into the non-web branch.
            scheme = scheme.toLowerCase();
            if ("about".equals(scheme)) {
                return false;
            }
            if ("bytedance".equals(scheme)) {
                String host = uri.getHost();
                if ("log_event_v3".equals(host) || "open_error_page".equals(host)) {
                    return true;
                }
            }
            if (!("http".equals(scheme) || "https".equals(scheme))) {
                return true;
            }
            return JsBridgeHelper.INSTANCE.shouldInterceptUrl(url);
        }

        return false;
    }

    /**
     * config and useCache are stored before either init method runs, because both methods read
     * them.
     */
    public void initBridge(LuckyCatBrowserListener listener, boolean isDebug) {
        this.useCache = isDebug;
        this.config = listener;
        if (BridgeSwitchManager.getInstance().isBridgeEnabled()) {
            initNativeBridge();
        } else {
            initBridgeSession();
        }
    }

    /**
     * Follows the same scheme decisions as shouldInterceptUrl, but here it carries them out, so
     * changes to one method should be mirrored in the other.
     */
    public boolean shouldOverrideUrlLoading(Context context, WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (bridgeSession != null) {
            return BridgeUrlChecker.shouldOverrideUrl(context, bridgeSession, url);
        }

        if (nativeBridge != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                return false;
            }
            scheme = scheme.toLowerCase();
            if ("about".equals(scheme)) {
                return false;
            }
            if ("bytedance".equals(scheme)) {
                try {
                    String host = uri.getHost();
                    if ("log_event_v3".equals(host) || "open_error_page".equals(host)) {
                        return nativeBridge.handleLocalUrl(url);
                    }
                } catch (Throwable throwable) {
                    // Ignore
                }
            }
            // Any scheme other than http and https is handed to LuckyCatConfigManager.openUrl with
            // the given context and reported as handled, so the WebView never loads it.
            if (!("http".equals(scheme) || "https".equals(scheme))) {
                LuckyCatConfigManager.getInstance().openUrl(context, url);
                return true;
            }
            // Plain web URLs are left to JsBridgeHelper to decide whether loading is overridden.
            return JsBridgeHelper.INSTANCE.shouldOverrideUrlLoading(webView, url);
        }

        return false;
    }
}
