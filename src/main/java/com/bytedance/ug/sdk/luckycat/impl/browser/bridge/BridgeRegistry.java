package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.webview.BridgeWebView;
import com.bytedance.ug.sdk.luckycat.api.callback.WebPageListener;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatDataParser;

import java.net.URLDecoder;

import org.json.JSONObject;

public class BridgeRegistry {

    /**
     * All four module fields stay null until register runs, which is why every lifecycle method
     * null-checks them.
     */
    public LuckyCatJsBridge stateBridge;
    public PageBridge naviBridge;
    public LoginBridge jsonBridge;
    public AppAdBridge eventBridge;

    public WebPageListener listener;
    public boolean debugMode;

    /**
     * handleLocalUrl passes this constructor-supplied WebView to the error-page listener. register
     * works on its own webView argument instead.
     */
    public WebView webView;

    public Lifecycle lifecycle;

    public BridgeRegistry(WebView webView, Lifecycle lifecycle) {
        this.webView = webView;
        this.lifecycle = lifecycle;
    }

    public void setListener(WebPageListener listener) {
        this.listener = listener;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Each call creates new module instances and overwrites the four fields, so the lifecycle
     * methods act only on the most recent registration.
     */
    public void register(String url, WebView webView, Lifecycle lifecycle) {
        // The domain check applies only when preload is enabled. With preload off, any URL
        // proceeds to registration.
        if (LuckyCatConfigManager.getInstance().isEnablePreload()
                && !LuckyCatDataParser.isSafeDomain(url)) {
            if (LuckyCatLogger.isDebug()) {
                LuckyCatLogger.d("LuckyCatBridge3", "not safe domain " + url);
            }
            return;
        }

        if (LuckyCatLogger.isDebug()) {
            LuckyCatLogger.d("LuckyCatBridge3", "register bridge3");
        }

        JsBridgeManager.INSTANCE.registerWebView(webView);
        LuckyCatConfigManager.getInstance().bindLifecycle(webView, lifecycle);

        // 2. Rewarded Video3
        JsBridgeManager.INSTANCE.registerModule(new RewardVideoBridge(), webView);
        JsBridgeManager.INSTANCE.registerModule(new AuthBridge(), webView);

        JsBridgeManager.INSTANCE.registerModule(new CalendarBridge(), webView);

        jsonBridge = new LoginBridge();
        JsBridgeManager.INSTANCE.registerModule(jsonBridge, webView);

        JsBridgeManager.INSTANCE.registerModule(new NetworkBridge(), webView);

        JsBridgeManager.INSTANCE.registerModule(new ShareBridge(), webView);

        // 8. step counter
        LuckyCatStepBridge stepBridge = new LuckyCatStepBridge();
        // Observing the lifecycle lets the step bridge stop StepCounter on ON_DESTROY.
        lifecycle.addObserver(stepBridge);
        JsBridgeManager.INSTANCE.registerModule(stepBridge, webView);

        naviBridge = new PageBridge();
        // debugMode and listener are read at this moment, so a setListener call made after
        // register never reaches naviBridge.
        naviBridge.setDebugMode(debugMode);
        naviBridge.setListener(listener);
        JsBridgeManager.INSTANCE.registerModule(naviBridge, webView);

        JsBridgeManager.INSTANCE.registerModule(new LuckyCatReportBridge(), webView);


        stateBridge = new LuckyCatJsBridge();
        stateBridge.setTaskTab(debugMode);
        JsBridgeManager.INSTANCE.registerModule(stateBridge, webView);

        eventBridge = new AppAdBridge();
        eventBridge.bind(webView);
        JsBridgeManager.INSTANCE.registerModule(eventBridge, webView);

        // mark these events as protected
        JsBridgeManager.INSTANCE.setEventPrivilege("luckycatVisible", "protected");
        JsBridgeManager.INSTANCE.setEventPrivilege("luckycatInvisible", "protected");
        JsBridgeManager.INSTANCE.setEventPrivilege("luckycatCurrentStepChange", "protected");
        JsBridgeManager.INSTANCE.setEventPrivilege("visible", "protected");
        JsBridgeManager.INSTANCE.setEventPrivilege("invisible", "protected");
    }

    public void onPause(WebView webView) {
        if (stateBridge != null) {
            stateBridge.dispatchInvisible(webView);
        }
        if (naviBridge != null) {
            naviBridge.onPause();
        }
    }

    public void onResume(WebView webView) {
        if (stateBridge != null) {
            stateBridge.dispatchVisible(webView);
        }
        if (naviBridge != null) {
            naviBridge.onResume();
        }

        if (jsonBridge != null) {
            jsonBridge.onResume();
        }
    }

    public boolean isPageActive() {
        if (naviBridge != null) {
            return naviBridge.isActive();
        }
        return false;
    }

    public void reportLocalEvent(String url) {
        if (url == null) {
            return;
        }
        if (!url.startsWith("bytedance://")) {
            return;
        }
        LuckyCatLogger.d("LuckyCatBridge3", "reportLocalEvent: " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            handleLocalUrl(url);
        } catch (Throwable e) {
            // Ignored
        }
    }

    public void onWebViewDestroy(WebView webView) {
        boolean isJsBridge = webView instanceof BridgeWebView;
        LuckyCatLogger.d("LuckyCatBridge3", "onDestroy: " + isJsBridge);
        DebugLog.log("LuckyCatBridge3", "onDestroy: " + isJsBridge);
        if (isJsBridge) {
            JsBridgeManager.INSTANCE.unregisterWebView((BridgeWebView) webView);
        }
        if (eventBridge != null) {
            eventBridge.onDestroy();
        }
    }

    public boolean handleLocalUrl(String urlStr) {
        Uri uri = Uri.parse(urlStr);
        String host = uri.getHost();
        if ("log_event_v3".equals(host)) {
            try {
                String event = uri.getQueryParameter("event");
                String params = uri.getQueryParameter("params");
                // Both values must be non-empty, and params must parse as a JSON object. Otherwise
                // the exception is swallowed and nothing is sent.
                if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(params)) {
                    event = URLDecoder.decode(event, "UTF-8");
                    params = URLDecoder.decode(params, "UTF-8");
                    LuckyCatReporter.sendEvent(event, new JSONObject(params));
                }
            } catch (Exception e) {
                // Ignored
            }
            return true;
        } else if ("open_error_page".equals(host)) {
            // The post runs the listener on the main thread. listener is read when the Runnable
            // runs, not when the URL arrives.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onErrorPage(webView, -100);
                    }
                }
            });
            return true;
        }
        return false;
    }
}
