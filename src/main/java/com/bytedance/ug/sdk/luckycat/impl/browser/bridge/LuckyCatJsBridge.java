/*
 * Exposes native actions to web pages as bridge handlers and pushes page-visibility events into a
 * WebView. Each @BridgeMethod handler reads its named parameters, does one native step (clipboard,
 * package lookup, prefs, toast, tracking or config call) and, in most handlers, answers through
 * bridgeContext.callback with BridgeUtils.buildResult(code, data, message). Across these handlers
 * code 1 marks success, 0 failure and -1 a disabled clipboard feature. The flags taskTab and
 * selectedTab are shared state: fillPageInfo copies both into each visibility payload, and
 * page_state_change sends taskTab as from_tab. dispatchVisible and dispatchInvisible send the new
 * luckycat-prefixed event before the legacy one.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.sdk.bridge.annotation.BridgeContextParam;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.spec.JsEventSender;
import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.api.callback.DialogListener;
import com.bytedance.ug.sdk.luckycat.impl.manager.ActivityTracker;
import com.bytedance.ug.sdk.luckycat.impl.manager.BridgeRegistry;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.tracker.ActionTracker;
import com.bytedance.ug.sdk.luckycat.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.impl.utils.IntentChecker;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatPrefs;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCatJsBridge {
    /**
     * Tag used by fillPageInfo's logging and by the error log in check_apps_installed.
     */
    public static String logTag = "LuckyCatCommonBridge";
    /**
     * Sent as is_task_tab (1 or 0) in visibility payloads and as from_tab in the page_state_change
     * visible event, so set it before dispatching.
     */
    public boolean taskTab;
    /**
     * No setter exists in this class, so callers assign this public field directly; fillPageInfo
     * reports it as is_selected_tab.
     */
    public boolean selectedTab;

    public void setTaskTab(boolean taskTab) {
        this.taskTab = taskTab;
    }

    /**
     * Each dispatch method catches its own exceptions, so a failure building or sending the new
     * event still lets the legacy event go out.
     */
    public void dispatchVisible(WebView webView) {
        // LuckyCat3.0的统一触发路径
        dispatchVisibility(true, webView);
        // 兼容旧版visible事件
        dispatchVisibilityLegacy(true, webView);
    }

    public void dispatchInvisible(WebView webView) {
        dispatchVisibility(false, webView);
        dispatchVisibilityLegacy(false, webView);
    }

    @BridgeMethod(value = "openTreasureBox")
    public void openTreasureBox(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: openTreasureBox");
        ActionTracker.getInstance().track("openTreasureBox");
        // Answers success with no data; the only native work is the tracked action name.
        bridgeContext.callback(BridgeUtils.buildResult(1, null, ""));
    }

    @BridgeMethod(value = "signIn")
    public void signIn(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: signIn");
        ActionTracker.getInstance().track("signIn");
        bridgeContext.callback(BridgeUtils.buildResult(1, null, ""));
    }

    /**
     * 将剪切板内容传回前端。
     */
    @BridgeMethod(value = "checkClipboard")
    public void checkClipboard(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: checkClipboard");
        // With a null context the clipboard is not read, and the page still gets code 1 with an
        // empty "text".
        Context context = LuckyCatConfigManager.getInstance().getContext();
        String clipText = "";
        if (context != null) {
            clipText = ClipboardUtils.getText(context);
        }
        JSONObject clipboardInfo = new JSONObject();
        try {
            clipboardInfo.put("text", clipText);
            bridgeContext.callback(BridgeUtils.buildResult(1, clipboardInfo, "success"));
        } catch (Exception e1) {
            e1.printStackTrace();
            // The failure answer reuses clipboardInfo, which may lack the "text" key if the put
            // was what threw.
            bridgeContext.callback(BridgeUtils.buildResult(0, clipboardInfo, "fail"));
        }
    }

    /**
     * 打开扫码页面
     */
    @BridgeMethod(value = "luckycatScanQrcode")
    public void startQrScan(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatScanQrcode");
        Activity activity = bridgeContext.getActivity();
        // Only this null-activity case sends a callback from this method; the other path just
        // hands the activity to the config manager's showDialog.
        if (activity == null) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "context null"));
            return;
        }
        LuckyCatConfigManager.getInstance().showDialog(activity, new DialogListener() {
        });
    }

    /**
     * 页面状态变化，task_action 可见时下发 visible 事件
     */
    @BridgeMethod("page_state_change")
    public void pageStateChange(@BridgeParam("type") String pageName, @BridgeParam("status") int status) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: page_state_change");

        // A null or empty type is ignored with no event and no reply, since this handler has no
        // BridgeContext to answer through.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        switch (pageName) {
            case "task_action": {
                // Only page "task_action" with status 1 produces an event; any other status or
                // page does nothing, and the case falls through into default, which only breaks.
                if (status == 1) {
                    // visible
                    JSONObject result = new JSONObject();
                    try {
                        // Here code is the string "1", whereas the visibility payloads built below
                        // use integers.
                        result.put("code", "1");
                        result.put("from_tab", taskTab);
                        // Sent through BridgeRegistry with no WebView argument, unlike
                        // dispatchVisibility, which targets the WebView it is given.
                        BridgeRegistry.getInstance().sendEvent("visible", result);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            default:
                break;
        }
    }

    @BridgeMethod("appCommonParams")
    public void addCommonParams(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: appCommonParams");
        Map<String, String> params = new HashMap<>();
        // The config manager fills the empty map; the entries are then copied one by one into
        // JSON.
        LuckyCatConfigManager.getInstance().addCommonParams(params, false);
        JSONObject paramsJson = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsJson.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bridgeContext.callback(BridgeUtils.buildResult(1, paramsJson, "success"));
    }

    @BridgeMethod("luckycatAppCommonParams")
    public void luckycatAddCommonParams(@BridgeContextParam BridgeContext bridgeContext) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatAppCommonParams");
        Map<String, String> params = new HashMap<>();
        LuckyCatConfigManager.getInstance().addCommonParams(params, false);
        JSONObject paramsJson = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsJson.put(entry.getKey(), entry.getValue());
            }
            bridgeContext.callback(BridgeUtils.buildResult(1, paramsJson, "success"));
        } catch (JSONException e) {
            bridgeContext.callback(BridgeUtils.buildResult(0, paramsJson, e.toString()));
        }
    }


    @BridgeMethod(value = "luckycatActivate")
    public void activate(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("scene") String scene, @BridgeParam("status") int status) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatActivate");
        // Scene and status are forwarded unchanged, and the reply is success whatever the config
        // manager does.
        LuckyCatConfigManager.getInstance().onStatusChanged(scene, status);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }


    /**
     * 发送红点信息
     */
    @BridgeMethod(value = "luckycatSendRedDot")
    public void sendRedDot(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("key") String jsonObject) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatSendRedDot");
        // The "key" parameter string is tracked as the action name itself.
        ActionTracker.getInstance().track(jsonObject);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    /**
     * 存储邀请码的值。
     */
    @BridgeMethod(value = "luckycatUpdateInviteCode")
    public void updateInviteCode(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("invite_code") String inviteCode) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatUpdateInviteCode");
        // Stored under the fixed prefs key "self_invite_code", replacing any earlier value.
        LuckyCatPrefs.getInstance().putString("self_invite_code", inviteCode);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    // 设置 WebView 的文字缩放
    @BridgeMethod(value = "luckycatWebViewSettings")
    public void updateWebViewSetting(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("text_zoom") int textZoom) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatWebViewSettings");
        WebView webView = bridgeContext.getWebView();
        if (webView != null) {
            // WebSettings.setTextZoom takes a percentage, so 100 is normal size and 150 one and a
            // half times; a missing WebView still gets a success reply.
            webView.getSettings().setTextZoom(textZoom);
        }
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    /**
     * 触发旧版 visible / invisible 事件
     *
     * @param visibility
     * @param webView
     */
    public void dispatchVisibilityLegacy(boolean visibility, WebView webView) {
        try {
            JSONObject visibilityJson = new JSONObject();
            visibilityJson.put("code", 1);
            visibilityJson.put("message", "success");

            JSONObject pageInfo = new JSONObject();
            pageInfo.put("bridge_version", "3.0");
            visibilityJson.put("data", pageInfo);
            fillPageInfo(pageInfo, visibility);
            String event = visibility ? "visible" : "invisible";
            JsEventSender.INSTANCE.sendEvent(event, pageInfo, webView);
        } catch (Exception ignored) {

        }
    }

    /**
     * 新版Visibility事件
     *
     * @param visibility
     * @param webView
     */
    public void dispatchVisibility(boolean visibility, WebView webView) {
        // Same payload as the legacy path, but sent under luckycatVisible or luckycatInvisible.
        try {
            JSONObject visibilityJson = new JSONObject();
            visibilityJson.put("code", 1);

            JSONObject pageInfo = new JSONObject();
            pageInfo.put("bridge_version", "3.0");
            visibilityJson.put("data", pageInfo);
            fillPageInfo(pageInfo, visibility);
            visibilityJson.put("message", "success");
            String event = visibility ? "luckycatVisible" : "luckycatInvisible";
            JsEventSender.INSTANCE.sendEvent(event, pageInfo, webView);
        } catch (Exception ignored) {

        }

    }


    /**
     * Adds is_task_tab and is_selected_tab as 1 or 0, plus page_name on visible only. Example:
     * taskTab true, selectedTab false, visible gives
     * {"bridge_version":"3.0","is_task_tab":1,"is_selected_tab":0,"page_name":current}; with
     * org.json a null page name leaves the key out.
     */
    private void fillPageInfo(JSONObject jsonObject, boolean visibility) {
        if (jsonObject == null) {
            return;
        }
        try {
            // Writes into the caller's object, so the caller sees these fields without any return
            // value.
            jsonObject.put("is_task_tab", taskTab ? 1 : 0);
            jsonObject.put("is_selected_tab", selectedTab ? 1 : 0);
            if (visibility) {
                jsonObject.put("page_name", ActivityTracker.getInstance().getCurrentPageName());
                LuckyCatLogger.i(logTag, "pre_activity_name:" + ActivityTracker.getInstance().getCurrentPageName());
                DebugLog.log(logTag, "pre_activity_name:" + ActivityTracker.getInstance().getCurrentPageName());
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 判断App是否安装，如果安装返回的值是1，没安装返回的值是0
     */
    @BridgeMethod(value = "check_apps_installed")
    public void checkAppsInstalledForHelo(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("pkg_list") JSONArray pkgList) {
        // Puts one 1/0 entry per package at the top level next to "code":0, so a package named
        // "code" is overwritten by it. Example: ["a.b"] installed gives {"a.b":1,"code":0}.
        JSONObject result = new JSONObject();
        try {
            if (pkgList != null) {
                for (int i = 0; i < pkgList.length(); i++) {
                    String pkg = pkgList.getString(i);
                    result.put(pkg, IntentChecker.isAppInstalled(pkg) ? 1 : 0);
                }
            }
            result.put("code", 0);
            // Replies with outer code 0 and message "success"; on an exception no callback is sent
            // and the error is only logged.
            bridgeContext.callback(BridgeUtils.buildResult(0, result, "success"));
        } catch (Throwable throwable) {
            LuckyCatLogger.e(logTag, throwable.getMessage(), throwable);
        }
    }

    @BridgeMethod(value = "toast")
    public void oldToast(@BridgeParam("text") String openUrl, @BridgeParam("icon_type") String toast) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: toast");
        // Shows the "text" parameter as a toast on the currently tracked activity; no callback is
        // sent, and nothing is shown when there is no activity or the text is empty.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(openUrl) && activity != null) {
            LuckyCatConfigManager.getInstance().showToast(activity, openUrl);
        }
    }

    /**
     * 检测app是否安装
     *
     * @param bridgeContext
     * @param pkgList
     */
    @BridgeMethod(value = "luckycatCheckAppsInstalled")
    public void checkAppsInstalled(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("pkg_list") JSONArray pkgList) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatCheckAppsInstalled");
        // Results are nested under "apps_installed" as package to 1/0. A null list yields {} with
        // code 1, and an exception yields code 0 with whatever was built so far.
        JSONObject result = new JSONObject();
        try {
            if (pkgList != null) {
                JSONObject apps = new JSONObject();
                for (int i = 0; i < pkgList.length(); i++) {
                    String pkg = pkgList.getString(i);
                    apps.put(pkg, IntentChecker.isAppInstalled(pkg) ? 1 : 0);
                }
                result.put("apps_installed", apps);
            }
            bridgeContext.callback(BridgeUtils.buildResult(1, result, "success"));
        } catch (Throwable throwable) {
            bridgeContext.callback(BridgeUtils.buildResult(0, result, throwable.toString()));
        }
    }

    /**
     * 读取剪贴板内容
     *
     * @param bridgeContext
     * @param reduceRequest
     */
    @BridgeMethod(value = "luckycatCheckClipboard")
    public void checkClipboard(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam(value = "is_forced", defaultBoolean = true) boolean reduceRequest) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatCheckClipboard");
        // is_forced defaults to true, so the read-enabled setting is checked only when the page
        // passes false. Example: is_forced false with reads disabled gives code -1 "disable_read".
        if (!reduceRequest && !LuckyCatConfigManager.getInstance().isClipboardReadEnabled()) {
            bridgeContext.callback(BridgeUtils.buildResult(-1, null, "disable_read"));
            return;
        }
        String clipText = ClipboardUtils.getText(LuckyCatConfigManager.getInstance().getContext());
        try {
            JSONObject clipboardInfo = new JSONObject();
            clipboardInfo.put("text", clipText);
            bridgeContext.callback(BridgeUtils.buildResult(1, clipboardInfo, "success"));
        } catch (Throwable throwable) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, throwable.toString()));
        }
    }


    /**
     * 检测应用版本
     *
     * @param bridgeContext
     * @param pkgList
     */
    @BridgeMethod(value = "luckycatCheckAppsInfo")
    public void checkAppsInfo(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("pkg_list") JSONArray pkgList) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatCheckAppsInfo");
        Context context = LuckyCatConfigManager.getInstance().getContext();
        if (context == null) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "context_null"));
            return;
        }

        // Builds apps_info as package to {version_code, version_name, is_install}. An empty name
        // maps to {}, and a failed lookup maps to {"is_install":0}. Example: ["", "x.y"] gives
        // {"":{},"x.y":{...}}.
        JSONObject result = new JSONObject();
        try {
            if (pkgList != null) {
                JSONObject apps = new JSONObject();
                for (int i = 0; i < pkgList.length(); i++) {
                    JSONObject appInfo = new JSONObject();
                    String pkg = pkgList.getString(i);
                    if (!TextUtils.isEmpty(pkg)) {
                        try {
                            // getPackageInfoCompat throws NameNotFoundException for an absent
                            // package, and the inner catch turns that into is_install 0 without
                            // stopping the loop.
                            PackageInfo pi = getPackageInfoCompat(context.getPackageManager(), pkg, 0);
                            if (pi != null) {
                                // API 28 and up use getLongVersionCode, which includes the major
                                // version; older releases only have the int versionCode.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    appInfo.put("version_code", pi.getLongVersionCode());
                                } else {
                                    appInfo.put("version_code", pi.versionCode);
                                }
                                appInfo.put("version_name", pi.versionName);
                                // An installed but disabled app reports is_install 0 while still
                                // giving its version fields.
                                appInfo.put("is_install", pi.applicationInfo.enabled ? 1 : 0);
                            } else {
                                appInfo.put("is_install", 0);
                            }
                        } catch (Exception e) {
                            appInfo.put("is_install", 0);
                        }
                    }
                    apps.put(pkg, appInfo);
                }
                result.put("apps_info", apps);
            }
            bridgeContext.callback(BridgeUtils.buildResult(1, result, "success"));
        } catch (Throwable throwable) {
            bridgeContext.callback(BridgeUtils.buildResult(0, result, throwable.toString()));
        }
    }

    /**
     * 写入剪贴板
     *
     * @param bridgeContext
     * @param content
     * @param copyToEnd
     * @param reduceRequest
     */
    @BridgeMethod(value = "luckycatCopyToClipboard")
    public void copyToClipboard(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("text") String content, @BridgeParam("is_append_end") boolean copyToEnd, @BridgeParam(value = "is_forced", defaultBoolean = true) boolean reduceRequest) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatCopyToClipboard");
        // As in luckycatCheckClipboard, the write-enabled setting only matters when is_forced is
        // passed as false; otherwise the write always goes ahead.
        if (!reduceRequest && !LuckyCatConfigManager.getInstance().isClipboardWriteEnabled()) {
            bridgeContext.callback(BridgeUtils.buildResult(-1, null, "disable_write"));
            return;
        }

        // is_append_end picks between the two ClipboardUtils.setText overloads; the reply is
        // success either way.
        if (copyToEnd) {
            ClipboardUtils.setText(LuckyCatConfigManager.getInstance().getContext(), content);
        } else {
            ClipboardUtils.setText(LuckyCatConfigManager.getInstance().getContext(), "", content);
        }
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

    @BridgeMethod(value = "copyToClipboard")
    public void copyToClipboard(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("content") String content, @BridgeParam("is_append_end") boolean copyToEnd) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: copyToClipboard");
        boolean status = false;
        // An empty or null content skips the write entirely.
        if (!TextUtils.isEmpty(content)) {
            if (copyToEnd) {
                ClipboardUtils.setText(LuckyCatConfigManager.getInstance().getContext(), content);
            } else {
                ClipboardUtils.setText(LuckyCatConfigManager.getInstance().getContext(), "", content);
            }
            status = true;
        }
        JSONObject result = new JSONObject();
        try {
            // Whether a write happened is reported as data.code 1 or 0, while the outer code is
            // always 1. Example: content "" gives outer 1 with data {"code":0}.
            result.put("code", status ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridgeContext.callback(BridgeUtils.buildResult(1, result, "success"));
    }

    public static PackageInfo getPackageInfoCompat(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        // On Android R and up, for the WebView package matched case-insensitively, it reflectively
        // calls WebViewFactory.getUpdateService().waitForAndGetProvider() so the lookup runs after
        // the provider is ready. A reflection failure is reported and the lookup still proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && "com.google.android.webview".equalsIgnoreCase(packageName)) {
            // 先等webview更新完毕再获取info
            try {
                Reflect.on((Object) Reflect.on("android.webkit.WebViewFactory").call("getUpdateService").get()).call("waitForAndGetProvider").get();
            } catch (Exception e) {
                CoreUtils.ExceptionReporter.report(e, false, "waitForAndGetProvider");
            }
        }

        // Throws PackageManager.NameNotFoundException when the package is absent, which callers
        // must handle.
        return pm.getPackageInfo(packageName, flags);
    }

    @BridgeMethod(value = "awardToast")
    public void awardToast(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("text") String text, @BridgeParam("show_short") boolean showShort) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: awardToast");
        // Uses the configured context rather than an activity, and always replies code 1 with an
        // empty message, even when no toast is shown.
        Context context = LuckyCatConfigManager.getInstance().getContext();
        if (!TextUtils.isEmpty(text) && context != null) {
            LuckyCatConfigManager.getInstance().showToast(context, text);
        }

        bridgeContext.callback(BridgeUtils.buildResult(1, null, ""));
    }


    @BridgeMethod(value = "luckycatSyncTime")
    public void syncTime(@BridgeContextParam BridgeContext bridgeContext, @BridgeParam("scene") String scene) {
        LuckyCatLogger.i("LuckyCatBridge3", "3.0: luckycatSyncTime");
        String newScene = scene;
        // An empty or null scene is replaced with the literal "unkonw" before it reaches
        // setCookie.
        if (TextUtils.isEmpty(scene)) {
            newScene = "unkonw";
        }
        LuckyCatConfigManager.getInstance().setCookie(newScene);
        bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
    }

}
