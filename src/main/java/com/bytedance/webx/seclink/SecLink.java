/*
 * Keeps process-wide SecLink state in static fields. init validates its arguments, stores the
 * application context and a new SecLinkConfig, then sets initialized. The getters return those
 * fields as they stand, so config, appContext and client read as null until they are assigned.
 * isUrlAllowed dereferences the config and therefore needs init to have run first.
 */
package com.bytedance.webx.seclink;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.webx.seclink.callback.bridge.SecLinkJsBridge;
import com.bytedance.webx.seclink.manager.SecLinkManager;
import com.bytedance.webx.seclink.config.SecLinkConfig;
import com.bytedance.webx.seclink.callback.SecLinkClient;
import com.bytedance.webx.seclink.callback.SecLinkHandler2;

public class SecLink {
    public static Context appContext;
    public static SecLinkConfig config;
    public static boolean initialized;
    public static SecLinkClient client;

    public static SecLinkClient getClient() {
        return client;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static SecLinkConfig getConfig() {
        return config;
    }

    public static void setTimeout(long timeout) {
        SecLinkManager.getInstance().setTimeout(timeout);
    }

    public static boolean isUrlAllowed(String url) {
        return getConfig().isUrlAllowed(url);
    }

    /**
     * Each call builds a new bridge for the given WebView; nothing is cached here.
     */
    public static SecLinkHandler2 createBridge(WebView webView, String jsBridgeVarName) {
        return new SecLinkJsBridge(webView, jsBridgeVarName);
    }

    /**
     * userId is the only argument not checked, so it may be null or empty.
     */
    public static void init(Context context, String aid, String userId, String serverHost) {
        if (context == null) {
            throw new RuntimeException("context can not be null.");
        }
        if (TextUtils.isEmpty(aid)) {
            throw new RuntimeException("aid can not be empty.");
        }
        if (TextUtils.isEmpty(serverHost)) {
            throw new RuntimeException("host can not be empty.");
        }
        // Keeping the application context rather than the given one stops a short-lived context
        // such as an Activity from being held in a static field.
        appContext = context.getApplicationContext();

        config = new SecLinkConfig();
        config.setAid(aid);
        config.setUserId(userId);
        config.setHost(serverHost);

        // Set last, so initialized turns true only after every check has passed and the config is
        // filled.
        initialized = true;
    }
}
