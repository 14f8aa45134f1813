/*
 * Bridge methods that act on the page's activity and web view: closing, toasts, opening urls and
 * apps, the status bar and reloading. Pause and resume from the host only flip resumed, while
 * luckycatPauseWebview and luckycatWebPageReady record what the page itself reports. Each method
 * answers through BridgeUtils.buildResult, with 1 and "success" or 0 and a reason. Older method
 * names such as close, statusBar and get_status_bar_height delegate to the newer ones.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.api.callback.WebPageListener;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatScreenUtils;
import com.bytedance.ug.sdk.luckycat.common.StatusBarHelper;
import com.bytedance.ug.sdk.luckycat.common.ToastUtils;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page's own controls: closing, readiness, toasts, the status bar and the title views. The
 * page asks with luckycatPauseWebview that its web view be paused when it is hidden.
 */
public class PageBridge {
    public WebPageListener listener;
    public boolean debugMode;
    /**
     * Starts as true, so the page counts as resumed until the first onPause.
     */
    public boolean resumed = true;
    /**
     * Only pauseWebview sets this, and nothing in this class clears it, so one request lasts for
     * the object's life.
     */
    public boolean pauseRequested;
    public boolean pageReady;

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setListener(WebPageListener listener) {
        this.listener = listener;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    /** Whether the page asked for its web view to be paused along with it. */
    public boolean isActive() {
        return pauseRequested;
    }

    @BridgeMethod(value = "luckycatPauseWebview")
    public void pauseWebview(@BridgeContextParam BridgeContext bridgeContext) {
        pauseRequested = true;
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    @BridgeMethod(value = "luckycatWebPageReady")
    public void webPageReady(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("is_ready") boolean isReady) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatWebPageReady " + isReady);
        pageReady = isReady;
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    @BridgeMethod(value = "luckycatClose")
    public void close(@BridgeContextParam BridgeContext bridgeContext) {
        Activity activity = bridgeContext.getActivity();
        if (activity == null) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "context null"));
            return;
        }
        // finish only schedules the close, so the callback below can still reach the page.
        activity.finish();
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    @BridgeMethod(value = "close")
    public void closePage(@BridgeContextParam BridgeContext bridgeContext) {
        close(bridgeContext);
    }

    @BridgeMethod(value = "luckycatToast")
    public void toast(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("text") String text) {
        // The toast uses the host context from the config manager, not the activity. A null
        // context or text shows nothing, but the call still answers success.
        ToastUtils.show(LuckyCatConfigManager.getInstance().getContext(), text);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    @BridgeMethod(value = "luckycatGetStatusBarHeight")
    public void getStatusBarHeight(@BridgeContextParam BridgeContext bridgeContext) {
        Activity activity = bridgeContext.getActivity();
        if (activity == null) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "context null"));
            return;
        }
        JSONObject data = new JSONObject();
        try {
            float density = activity.getResources().getDisplayMetrics().density;
            // Converts pixels to density-independent units and truncates. For example, 72 px at
            // density 3.0 gives 24, and 73 px at density 2.75 gives 26.5, which truncates to 26.
            data.put("height", (int) (LuckyCatScreenUtils.getStatusBarHeight(activity) / density));
        } catch (Exception ignore) {
        }
        bridgeContext.callback(BridgeUtils.buildResult(1, data, "success"));
    }

    @BridgeMethod(value = "luckycatHideView")
    public void hideView(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("view") String view) {
        Activity activity = bridgeContext.getActivity();
        // Only the LuckyCat browser activity can hide its views by name, so any other host
        // activity, or none, answers 0.
        if (!(activity instanceof LuckyCatBrowserActivity)) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "not browser page"));
            return;
        }
        ((LuckyCatBrowserActivity) activity).hideViewByName(view);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    @BridgeMethod(value = "luckycatOpenSchema")
    public void openLuckyCatSchema(@BridgeParam("schema") String schema, @BridgeContextParam BridgeContext bridgeContext) {
        Activity activity = bridgeContext.getActivity();
        // Fails without an activity, and otherwise reports whatever openUrl returns.
        boolean opened = activity != null && LuckyCatConfigManager.getInstance().openUrl(activity, schema);
        bridgeContext.callback(BridgeUtils.buildResult(opened ? 1 : 0, null, opened ? "success" : "failed"));
    }

    @BridgeMethod(value = "openPage")
    public void openPolarisPage(@BridgeParam("url") String url, @BridgeContextParam BridgeContext bridgeContext) {
        openLuckyCatSchema(url, bridgeContext);
    }

    @BridgeMethod(value = "get_status_bar_height")
    public void getStatusBarHeightOld(@BridgeContextParam BridgeContext bridgeContext) {
        getStatusBarHeight(bridgeContext);
    }

    /** text_color is "black" or "white"; bg_color is a colour Color.parseColor reads. */
    @BridgeMethod(value = "luckycatSetStatusBar")
    public void changeStatusBarColor(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("text_color") String textColor,
                                     @BridgeParam("bg_color") String bgColor) {
        Activity activity = bridgeContext.getActivity();
        if (activity == null) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "context null"));
            return;
        }
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                // An empty bg_color leaves the bar's colour as it is. An unreadable colour throws
                // IllegalArgumentException before the text flags are touched, so nothing changes
                // and the page receives "bad color".
                StatusBarHelper.setStatusBarColor(activity, Color.parseColor(bgColor));
            }
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // "black" sets the light status bar flag, which makes the bar's icons dark. "white"
            // clears it, and any other value leaves the flags unchanged.
            if ("black".equals(textColor)) {
                decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if ("white".equals(textColor)) {
                decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
        } catch (IllegalArgumentException e) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "bad color"));
        }
    }

    @BridgeMethod(value = "statusBar")
    public void changeStatusBarColorOld(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("color") String color) {
        changeStatusBarColor(bridgeContext, color, "");
    }

    @BridgeMethod(value = "luckycatPageReload")
    public void pageReload(@BridgeParam("url") String url, @BridgeContextParam BridgeContext bridgeContext,
                           @BridgeParam("need_common_params") boolean needCommonParams) {
        // Reloading needs both the web view and a non-empty url. Otherwise it answers 0 without
        // loading anything.
        if (bridgeContext.getWebView() == null || TextUtils.isEmpty(url)) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "no page"));
            return;
        }
        // With need_common_params the url is wrapped the same way the network bridge wraps its
        // requests before loading.
        bridgeContext.getWebView().loadUrl(needCommonParams ? LuckyCatConfigManager.getInstance().wrapUrl(url, true) : url);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    @BridgeMethod(value = "openThirdPage")
    public void openThirdPage(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("url") String url) {
        openLuckyCatSchema(url, bridgeContext);
    }

    /** Starts the given app, at class_name when one is given, with url as its data. */
    @BridgeMethod(value = "luckycatOpenApp")
    public void openApp(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("pkg_name") String pkgName,
                        @BridgeParam("class_name") String className, @BridgeParam("url") String url) {
        Activity activity = bridgeContext.getActivity();
        // No activity or no package gives no intent. Without a class name the package's launch
        // intent is used, which is null when the package has none. With a class name, an explicit
        // intent names that component.
        Intent intent = activity == null || TextUtils.isEmpty(pkgName) ? null
                : TextUtils.isEmpty(className) ? activity.getPackageManager().getLaunchIntentForPackage(pkgName)
                : new Intent().setClassName(pkgName, className);
        if (intent == null) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "app not found"));
            return;
        }
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        // A component that resolves but is not exported is refused. One that does not resolve at
        // all goes on to startActivity, whose exception the catch below turns into "app not
        // found".
        if (info != null && !info.activityInfo.exported) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "app not found"));
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            intent.setData(Uri.parse(url));
        }
        try {
            activity.startActivity(intent);
            bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
        } catch (Exception e) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "app not found"));
        }
    }

    @BridgeMethod(value = "luckycatOpenAppMarket")
    public void openAppMarket(@BridgeParam("pkg_name") String pkgName, @BridgeContextParam BridgeContext bridgeContext,
                              @BridgeParam("market_pkg_list") JSONArray marketPkgList) {
        // The market url is built from the package name, and the launch is handed to BridgeUtils
        // together with the page's list of market packages.
        BridgeUtils.launchMarketApp(bridgeContext, "market://details?id=" + pkgName, marketPkgList, "luckycat");
    }
}
