/*
 * Connects a WebView page with native code. Each incoming call is resolved either to a handler in
 * the handlers map or to a @BridgeMethod on this object registered with JsBridgeManager, and
 * results return through JsCallback under the page's callback id. The constructor fills the map
 * from LuckyCatConfigManager and adds one shared download handler under several names, so
 * construction must come before hasBridgeMethod and invokeBridgeMethod. Visibility changes travel
 * the other way, as events pushed to the page and passed on to every handler. Login, step counting
 * and network calls finish later and answer through stored or captured callback ids, and release
 * ends the registration and stops step monitoring.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.callback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.bytedance.article.common.jsbridge.JsBridgeManager;
import com.bytedance.article.common.jsbridge.annotation.BridgeCallbackId;
import com.bytedance.article.common.jsbridge.annotation.BridgeMethod;
import com.bytedance.article.common.jsbridge.annotation.BridgeParam;
import com.bytedance.article.common.jsbridge.annotation.BridgeResult;
import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.ug.sdk.pedometer.api.ActivityInfo2;
import com.bytedance.ug.sdk.pedometer.api.StepListener;
import com.bytedance.ug.sdk.luckycat.api.callback.DialogListener;
import com.bytedance.ug.sdk.luckycat.api.callback.EventListener;
import com.bytedance.ug.sdk.luckycat.api.callback.JsonCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatBrowserListener;
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatLoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetworkErrorInfo;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.bytedance.common.utility.DisplayUtils;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.common.RomUtils;
import com.bytedance.ug.sdk.luckycat.utils.UrlChecker;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.WebViewTracker;
import com.bytedance.ug.sdk.luckycat.impl.fetch.task.RequestTask;
import com.bytedance.ug.sdk.luckycat.impl.fetch.thread.ThreadPool;
import com.bytedance.ug.sdk.luckycat.impl.manager.ActivityStackManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.CalendarManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatActiveStatusManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.MarketDownloadManager;
import com.bytedance.ug.sdk.luckycat.impl.model.CalendarEventModel;
import com.bytedance.ug.sdk.luckycat.impl.model.ClientErrorModel;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter;
import com.bytedance.ug.sdk.luckycat.impl.model.PageLoadReason;
import com.bytedance.ug.sdk.luckycat.impl.reddot.RedDotManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.ClipboardUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.CustomReportUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.impl.utils.IntentChecker;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatPrefs;
import com.bytedance.ug.sdk.luckycat.impl.utils.MarketUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCatJsBridge {
    /**
     * Maps a method name to its handler. A name present here wins over an annotated method of the
     * same name in invokeBridgeMethod. The same handler instance can sit under several keys, so
     * the loops in onVisible, onInvisible and release reach it once per key.
     */
    public final Map<String, BridgeHandler> handlers;
    /**
     * Held weakly so the bridge does not keep the activity alive; every reader must allow get() to
     * return null.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set only by the luckycatPauseWebview call and read through isWebviewPaused; nothing in this
     * class resets it.
     */
    public boolean webviewPaused;
    /**
     * Receives both callback results and pushed events. When it is null, sendToJs and
     * sendEventToJs drop their payload without error and no download handlers are registered.
     */
    public final JsCallback jsCallback;
    public WebView webView;

    /**
     * Dispatcher for the annotated methods: register(this) in the constructor exposes them and
     * unregister in release withdraws them.
     */
    public JsBridgeManager jsBridge = new JsBridgeManager();
    /**
     * Read only in the log lines of webPageReady.
     */
    public boolean pageReadySent = false;
    private static final String TAG = "LuckyCatJsBridge";
    /**
     * Sent to the page as 0/1 by fillPageState; being a task tab also lets the statusBar call act
     * outside the browser activity.
     */
    public boolean isTaskTab;
    public boolean isSelectedTab;
    /**
     * Guards onInvisible so invisible events go out only after the page was marked visible.
     */
    public boolean isPageVisible;
    /**
     * True from onInvisible until onVisible; pauseWebview pauses the WebView at once only while
     * this is set.
     */
    public boolean isPaused = false;
    /**
     * Host hooks for close interception, page-ready notice and URL reload; luckycatClose,
     * webPageReady and pageReload each check it for null before use.
     */
    public LuckyCatBrowserListener pageListener;
    /**
     * Set when the page registers a step listener so release knows to stop the pedometer.
     */
    public boolean stepMonitorEnabled = false;
    /**
     * Callback id of a login call still waiting for its answer. The login callbacks and
     * reportLoginStatus each answer through it and then clear it, so a stored id is answered at
     * most once. A second login call before the first is answered replaces the id, and the earlier
     * call then gets no reply.
     */
    public String pendingCallbackId;

    public LuckyCatJsBridge(Activity activity, WebView mWebView, JsCallback jsCallback) {
        activityRef = new WeakReference<>(activity);
        this.jsCallback = jsCallback;
        this.webView = mWebView;
        jsBridge.register(this);
        this.webView = mWebView;
        handlers = new HashMap<>();
        // The handler map must exist before this call and registerDownloadHandlers write into it.
        // The download handlers are added last, so they replace anything the config manager put
        // under the same names.
        LuckyCatConfigManager.getInstance().registerBridgeHandlers(activity, mWebView, handlers, jsCallback);
        registerDownloadHandlers();
    }

    public void setPageListener(LuckyCatBrowserListener listener) {
        this.pageListener = listener;
    }

    public void setTaskTab(boolean taskTab) {
        this.isTaskTab = taskTab;
    }

    /**
     * One AppDownloadHandler serves all seven download method names, so its lifecycle hooks run
     * once per name in the loops of onVisible, onInvisible and release. Nothing is registered when
     * the activity is already gone or no callback was supplied.
     */
    private void registerDownloadHandlers() {
        Context context = activityRef.get();
        JsCallback jsCallback = this.jsCallback;
        if (context != null && jsCallback != null) {
            AppDownloadHandler appDownloadHandler = new AppDownloadHandler(context, jsCallback);
            handlers.put("luckycatCancelDownloadAppAd", appDownloadHandler);
            handlers.put("luckycatDownloadAppAd", appDownloadHandler);
            handlers.put("luckycatGetDownloadingTask", appDownloadHandler);
            handlers.put("luckycatGetInstallStatus", appDownloadHandler);
            handlers.put("luckycatSubscribeAppAd", appDownloadHandler);
            handlers.put("luckycatUnSubscribeAppAd", appDownloadHandler);
            handlers.put("luckycatGetDownloadPauseTask", appDownloadHandler);
        }
    }

    public boolean hasBridgeMethod(BridgeCall bridgeCall) {
        LuckyCatLogger.info(TAG, "1.0: bridge_method=" + bridgeCall.methodName);
        DebugLog.log(TAG, "1.0: bridge_method=" + bridgeCall.methodName);
        // True when either dispatcher knows the name. The order of the two checks has no effect
        // here, while invokeBridgeMethod looks in the handler map first.
        return this.jsBridge.hasMethod(bridgeCall.methodName) || handlers.containsKey(bridgeCall.methodName);
    }

    /**
     * Answers code 0 with a reason when the list is null, empty, or holds no installed market.
     * Otherwise it records the visit, opens the first installed market from the list for
     * packageName and answers code 1. Example: targets ["", "a", "b"] with only b installed skips
     * the empty entry, skips a, and opens b.
     */
    private void openMarketApp(String callbackId, String packageName, JSONArray targets, String enterFrom) {
        do {
            if (targets == null || targets.length() == 0) {
                sendResult(callbackId, 0, null, "market pkg list is null");
                return;
            }
            // Opens the first installed market from the list
            for (int i = 0; i < targets.length(); i++) {
                // An entry that is missing yields the empty default, which the isEmpty check below
                // skips.
                String optString = targets.optString(i, "");
                if (!TextUtils.isEmpty(optString) && MarketUtils.isMarketInstalled(activityRef.get(), optString)) {
                    reportGoToMarket(enterFrom);
                    MarketUtils.openMarket(activityRef.get(), optString, packageName);
                    sendResult(callbackId, 1, null);
                    return;
                }
            }
            sendResult(callbackId, 0, null, "market not installed");
            return;
        } while (false);
    }

    /**
     * Marks the bridge paused straight away. Invisible events are sent only on a change from
     * visible, and only while the activity is alive and not finishing, so repeated calls send
     * nothing more. Handlers are told on every call, and an exception from one handler is printed
     * without stopping the rest.
     */
    public void onInvisible() {
        isPaused = true;
        if (isPageVisible) {
            isPageVisible = false;
            WeakReference<Activity> weakReference = this.activityRef;
            Activity activity = null;
            if (weakReference != null) {
                activity = weakReference.get();
            }
            if (activity != null && !activity.isFinishing()) {
                dispatchVisibility(false);
                dispatchLuckycatVisibility(false);
                LuckyCatLogger.info("luckycat:LuckyCatJsBridge", "page inVisible");
                DebugLog.log("luckycat:LuckyCatJsBridge", "page inVisible");
            }
        }
        for (BridgeHandler bridgeHandler : this.handlers.values()) {
            if (bridgeHandler != null) {
                try {
                    bridgeHandler.onInvisible();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike onInvisible, it sends visible events on every call with no check of the previous
     * state. It then answers any pending login before notifying the handlers.
     */
    public void onVisible() {
        isPaused = false;
        isPageVisible = true;
        dispatchVisibility(true);
        dispatchLuckycatVisibility(true);
        LuckyCatLogger.info("luckycat:LuckyCatJsBridge", "page visible");
        DebugLog.log("luckycat:LuckyCatJsBridge", "page visible");
        // A return to the page is taken as the end of a login flow. A login call whose callback
        // has not fired yet is answered here from the current login state.
        reportLoginStatus();
        for (BridgeHandler bridgeHandler : this.handlers.values()) {
            if (bridgeHandler != null) {
                try {
                    bridgeHandler.onVisible();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unregisters the annotated methods first so no new calls reach this instance, then releases
     * each handler that implements LifecycleHandler; a handler stored under several names gets
     * release once per name. The pedometer is stopped only if this bridge started it, and the flag
     * is cleared so a second release does not stop it again.
     */
    public void release() {
        jsBridge.unregister(this);
        for (BridgeHandler next : this.handlers.values()) {
            try {
                if (next instanceof LifecycleHandler) {
                    ((LifecycleHandler) next).release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (stepMonitorEnabled) {
            LuckyCatLogger.info(TAG, "stop step monitor");
            stepMonitorEnabled = false;
            ActivityInfo2.stop();
        }
    }

    /**
     * Builds {code, data}, with an empty object in place of null data. The finally block sends
     * whatever was built even if a put throws. An empty callback id means the page expects no
     * answer, so nothing is built or sent.
     */
    private void sendResult(String callbackId, int state, JSONObject data) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", state);
            result.put("data", data == null ? new JSONObject() : data);
        } catch (Throwable e) {

        } finally {
            sendToJs(callbackId, result);
        }
    }

    /**
     * Adds a message field to the three-argument form; a null message leaves the field out, as
     * JSONObject.put with a null value removes the key. Example: sendResult(id, 0, null, "market
     * not installed") sends {code:0, message:"market not installed", data:{},
     * bridge_version:"1.0"}.
     */
    private void sendResult(String callbackId, int state, JSONObject data, String msg) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", state);
            if (data == null) {
                data = new JSONObject();
            }
            result.put("message", msg);
            result.put("data", data);
        } catch (Throwable th) {

        }
        sendToJs(callbackId, result);
    }

    /**
     * Stamps every callback payload with bridge_version 1.0, changing the caller's object; a null
     * payload is passed on without the stamp. Unlike sendResult, this method does not check the
     * callback id for emptiness.
     */
    public void sendToJs(String callbackId, JSONObject jsonObject) {
        if (null != jsonObject) {
            try {
                jsonObject.put("bridge_version", "1.0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsCallback jsCallback = this.jsCallback;
        if (jsCallback != null) {
            jsCallback.sendCallback(callbackId, jsonObject);
        }
    }

    /**
     * Names in the handler map go to their handler. All other names go to the annotated-method
     * dispatcher, and its return value is passed back. A name mapped to a null handler returns
     * false instead of falling through to the annotated method.
     */
    public boolean invokeBridgeMethod(BridgeCall bridgeCall, JSONObject data) throws JSONException {
        BridgeHandler bridgeHandler;
        if (bridgeCall == null) {
            return false;
        }
        if (!this.handlers.keySet().contains(bridgeCall.methodName)) {
            return this.jsBridge.invoke(bridgeCall.methodName, bridgeCall.params, bridgeCall.callbackId, data);
        }
        if ((bridgeHandler = this.handlers.get(bridgeCall.methodName)) == null) {
            return false;
        }
        return bridgeHandler.handle(bridgeCall, data);
    }

    /**
     * Sends "visible" or "invisible" with code 1, message success and a data object holding the
     * tab flags. Any exception is swallowed, so a visibility change never throws into the
     * lifecycle caller.
     */
    public void dispatchVisibility(boolean z) {
        String str;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", 1);
            jSONObject.put("message", "success");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject.put("data", jSONObject2);
            fillPageState(jSONObject2, z);
            if (z) {
                str = "visible";
            } else {
                str = "invisible";
            }
            sendEventToJs(str, jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * Sends the same payload as dispatchVisibility under the luckycat-prefixed event names; both
     * pairs of names go out on each change.
     */
    public void dispatchLuckycatVisibility(boolean z) {
        String str;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", 1);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject.put("data", jSONObject2);
            fillPageState(jSONObject2, z);
            jSONObject.put("message", "success");
            if (z) {
                str = "luckycatVisible";
            } else {
                str = "luckycatInvisible";
            }
            sendEventToJs(str, jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * Writes the booleans as 0/1. page_name, taken from ActivityStackManager.getPreActivityName(),
     * is added only when the page becomes visible.
     */
    private void fillPageState(JSONObject jSONObject, boolean z) {
        if (jSONObject != null) {
            try {
                jSONObject.put("is_task_tab", this.isTaskTab ? 1 : 0);
                jSONObject.put("is_selected_tab", this.isSelectedTab ? 1 : 0);
                if (z) {
                    jSONObject.put("page_name", ActivityStackManager.getInstance().getPreActivityName());
                    LuckyCatLogger.info(TAG, "pre_activity_name:" + ActivityStackManager.getInstance().getPreActivityName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stamps and forwards an event the same way sendToJs does; with no JsCallback the event is
     * dropped.
     */
    public void sendEventToJs(String str, JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                jSONObject.put("bridge_version", "1.0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsCallback jsCallback = this.jsCallback;
        if (jsCallback != null) {
            jsCallback.sendEvent(str, jSONObject);
        }
    }

    /**
     * Acts only for type task_action with status 1. It sends a "visible" event whose code is the
     * string "1" and whose from_tab is a boolean, unlike the numeric fields that
     * dispatchVisibility sends.
     */
    @BridgeMethod("page_state_change")
    public void pageStateChange(@BridgeParam("type") String str, @BridgeParam("status") int i) {
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("task_action") && i == 1) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("code", "1");
                    jSONObject.put("from_tab", this.isTaskTab);
                    sendEventToJs("visible", jSONObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes scene and status on and always answers success, because the config manager call
     * returns nothing to check.
     */
    @BridgeMethod("luckycatActivate")
    public void activate(@BridgeParam("scene") String str, @BridgeParam("status") int i, @BridgeCallbackId String str2) {
        LuckyCatConfigManager.getInstance().activate(str, i);
        sendResult(str2, 1, null, "success");
    }

    /**
     * Fills the result object the dispatcher supplies for an immediate answer instead of using a
     * callback id. Returns false only if filling it throws.
     */
    @BridgeMethod("get_status_bar_height")
    public boolean getStatusBarHeight(@BridgeResult JSONObject jSONObject) {
        try {
            jSONObject.put("height", LuckyCatConfigManager.getInstance().getStatusBarHeight());
            jSONObject.put("bridge_version", "1.0");
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Treats a null result object as handled. The common parameters are copied into it flat, one
     * key for each parameter, and it returns true even if a put fails.
     */
    @BridgeMethod("appCommonParams")
    public boolean addCommonParams(@BridgeResult JSONObject jSONObject) {
        if (jSONObject == null) {
            return true;
        }
        Map<String, String> hashMap = new HashMap<>();
        LuckyCatConfigManager.getInstance().putCommonParams(hashMap, false);
        try {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                jSONObject.put(entry.getKey(), entry.getValue());
            }
            jSONObject.put("bridge_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reads the clipboard with no settings check, unlike luckycatCheckClipboard, and returns true
     * even if writing the result fails.
     */
    @BridgeMethod("checkClipboard")
    public boolean checkClipboard(@BridgeResult JSONObject jSONObject) {
        Activity activity;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        } else {
            activity = null;
        }
        String str = "";
        if (this.activityRef != null) {
            str = ClipboardUtils.getText(activity);
        }
        try {
            jSONObject.put("text", str);
            jSONObject.put("bridge_version", "1.0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Prefers the top activity of the stack and falls back to this bridge's activity. It changes
     * only the status bar text tint, and only inside the browser activity or on a task tab; colour
     * strings other than white or black are ignored. Returns false on the early exits and true
     * otherwise, even when the change throws.
     */
    @BridgeMethod("statusBar")
    public boolean changeStatusBarColor(@BridgeParam("color") String str) {
        try {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity == null) {
                activity = this.activityRef.get();
            }
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            // Activity.isDestroyed exists from API 17, hence the version guard.
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return false;
            }
            if (!((activity instanceof LuckyCatBrowserActivity) || this.isTaskTab)) {
                return false;
            }
            if ("white".equals(str)) {
                DisplayUtils.setStatusBarDarkText(activity.getWindow(), false);
            } else if ("black".equals(str)) {
                DisplayUtils.setStatusBarDarkText(activity.getWindow(), true);
            }
        } catch (Throwable th) {

        }
        return true;
    }

    /**
     * Empty URLs are ignored; the activity handed to the config manager may be null if it has been
     * collected.
     */
    @BridgeMethod("openThirdPage")
    public void openThirdPage(@BridgeParam("url") String str) {
        if (!TextUtils.isEmpty(str)) {
            WeakReference<Activity> weakReference = this.activityRef;
            Activity activity = null;
            if (weakReference != null) {
                activity = weakReference.get();
            }
            LuckyCatConfigManager.getInstance().openThirdPage(activity, str);
        }
    }

    /**
     * Same guard as openThirdPage, but the URL goes to openSchema.
     */
    @BridgeMethod("openPage")
    public void openPolarisPage(@BridgeParam("url") String str) {
        if (!TextUtils.isEmpty(str)) {
            WeakReference<Activity> weakReference = this.activityRef;
            Activity activity = null;
            if (weakReference != null) {
                activity = weakReference.get();
            }
            LuckyCatConfigManager.getInstance().openSchema(activity, str);
        }
    }

    /**
     * Answers 0 with "context null" when the activity is gone; otherwise this method sends no
     * answer itself.
     */
    @BridgeMethod("luckycatScanQrcode")
    public void startQrScan(@BridgeCallbackId String str) {
        Activity activity = getActivity();
        if (activity == null) {
            sendResult(str, 0, null, "context null");
            return;
        }
        LuckyCatConfigManager.getInstance().startQrScan(activity, new DialogListener() {
        });
    }

    @BridgeMethod("signIn")
    public void signIn() {
        // Raises a red dot keyed by the method name and sends no answer.
        RedDotManager.getInstance().sendRedDot("signIn");
    }

    @BridgeMethod("openTreasureBox")
    public void openTreasureBox() {
        // Same as signIn, with its own key.
        RedDotManager.getInstance().sendRedDot("openTreasureBox");
    }

    /**
     * Uses the older reply shape, with code and is_activated at the top level instead of inside
     * data; if building it fails, nothing is sent.
     */
    @BridgeMethod("get_active_status")
    public void getActiveStatus(@BridgeCallbackId String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", 1);
            jSONObject.put("is_activated", LuckyCatActiveStatusManager.getInstance().isActivated());
            sendToJs(str, jSONObject);
        } catch (Throwable th) {

        }
    }

    /**
     * Sends is_login as 0/1 at the top level; on a JSON error it falls back to sendResult with
     * code 0 and the exception text.
     */
    @BridgeMethod("is_login")
    public void oldIsLogin(@BridgeCallbackId String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", 1);
            jSONObject.put("is_login", LuckyCatConfigManager.getInstance().isLogin() ? 1 : 0);
            sendToJs(str, jSONObject);
        } catch (JSONException e) {
            sendResult(str, 0, jSONObject, e.toString());
        }
    }

    /**
     * Same value as is_login, wrapped in the standard {code, message, data} form.
     */
    @BridgeMethod("luckycatIsLogin")
    public void isLogin(@BridgeCallbackId String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("is_login", LuckyCatConfigManager.getInstance().isLogin() ? 1 : 0);
            sendResult(str, 1, jSONObject, "success");
        } catch (JSONException e) {
            sendResult(str, 0, jSONObject, e.toString());
        }
    }

    /**
     * Finishes the activity only when it is the browser activity and is neither finishing nor
     * destroyed. The page never gets an answer, and any failure is swallowed.
     */
    @BridgeMethod("close")
    private void closePage() {
        try {
            WeakReference<Activity> weakReference = this.activityRef;
            Activity activity = null;
            if (weakReference != null) {
                activity = weakReference.get();
            }
            if (activity != null) {
                if (activity instanceof Activity) {
                    Activity activity2 = activity;
                    if (isBrowserActivity(activity2)) {
                        boolean isDestroyed = Build.VERSION.SDK_INT >= 17 ? activity2.isDestroyed() : false;
                        if (!activity2.isFinishing() && !isDestroyed) {
                            activity2.finish();
                        }
                    }
                }
            }
        } catch (Throwable th) {

        }
    }

    /**
     * Shows the text only when it is non-empty and the activity is still alive, and sends no
     * answer.
     */
    @BridgeMethod("awardToast")
    public void awardToast(@BridgeParam("text") String str, @BridgeParam("show_short") boolean z) {
        WeakReference<Activity> weakReference = this.activityRef;
        Activity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        if (!TextUtils.isEmpty(str) && activity != null) {
            LuckyCatConfigManager.getInstance().showToast(activity, str);
        }
    }

    /**
     * Same guard as awardToast, reached through getActivity.
     */
    @BridgeMethod("toast")
    public void oldToast(@BridgeParam("text") String str, @BridgeParam("icon_type") String str2) {
        Activity activity = getActivity();
        if (activity != null) {
            if (!TextUtils.isEmpty(str) && activity != null) {
                LuckyCatConfigManager.getInstance().showToast(activity, str);
                return;
            }
            return;
        }
        return;
    }

    /**
     * Applies to any activity and lets the host veto: when pageListener.interceptClose() returns
     * true, the page is told "task tab close" and nothing finishes. Otherwise "browser close" is
     * sent before finish() is called. A missing activity answers code 0, and a throw answers code
     * 0 with its text.
     */
    @BridgeMethod("luckycatClose")
    private void close(@BridgeCallbackId String str) {
        try {
            WeakReference<Activity> weakReference = this.activityRef;
            Activity activity = null;
            if (weakReference != null) {
                activity = weakReference.get();
            }
            if (activity != null) {
                if (activity instanceof Activity) {
                    if (pageListener != null && pageListener.interceptClose()) {
                        sendResult(str, 1, null, "task tab close");
                        return;
                    }
                    boolean isDestroyed = Build.VERSION.SDK_INT >= 17 ? activity.isDestroyed() : false;
                    sendResult(str, 1, null, "browser close");
                    if (!activity.isFinishing() && !isDestroyed) {
                        activity.finish();
                    }
                } else {
                    sendResult(str, 0, null);
                }
            } else {
                sendResult(str, 0, null);
            }
        } catch (Throwable th) {
            sendResult(str, 0, null, th.toString());
        }
    }

    /**
     * Used by close to limit finishing to the browser activity.
     */
    public boolean isBrowserActivity(Context context) {
        return context instanceof LuckyCatBrowserActivity;
    }

    /**
     * Returns null when the reference was never set or the activity has been collected.
     */
    private Activity getActivity() {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * Reports install_status before trying to open. A non-empty url takes precedence over pkg_name
     * and class_name. The code is 1 only when opening succeeded, and a missing activity gives code
     * 0 "failed" with install_status already filled. Example: an installed package, empty url, and
     * openApp returning false give {code:0, message:"failed", data:{install_status:1,
     * open_status:0}}.
     */
    @BridgeMethod("luckycatOpenApp")
    public void openApp(@BridgeParam("pkg_name") String str, @BridgeParam("class_name") String str2, @BridgeParam("url") String str3, @BridgeCallbackId String str4) {
        JSONObject jSONObject = new JSONObject();
        try {
            boolean installed = IntentChecker.isAppInstalled(str);
            int i;
            jSONObject.put("install_status", installed ? 1 : 0);
            Activity activity2 = getActivity();
            if (activity2 == null) {
                sendResult(str4, 0, jSONObject, "failed");
                return;
            }
            if (!TextUtils.isEmpty(str3)) {
                i = LuckyCatConfigManager.getInstance().openThirdPage(activity2, str3) ? 1 : 0;
            } else {
                i = IntentChecker.openApp(activity2, str, str2) ? 1 : 0;
            }
            jSONObject.put("open_status", i == 0 ? 0 : 1);
            {
                String str5;
                int i2 = i;
                if (i2 != 0) {
                    str5 = "success";
                } else {
                    str5 = "failed";
                }
                sendResult(str4, i2, jSONObject, str5);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the callback id before starting login, so a login callback or reportLoginStatus can
     * answer when the page becomes visible again; whichever runs first clears it. The callbacks
     * read the field, not the parameter, so they answer whatever login call is pending at that
     * moment.
     */
    @BridgeMethod("luckycatLogin")
    public void login(@BridgeCallbackId String str, @BridgeParam("platform") String str2, @BridgeParam("enter_from") String str3) {
        Activity activity;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        } else {
            activity = null;
        }
        if (activity == null) {
            sendResult(str, 0, null, "context null");
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            this.pendingCallbackId = str;
        }
        LuckyCatConfigManager.getInstance().login(activity, str2, str3, new LuckyCatLoginCallback() {
            @Override
            public void onSuccess() {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(pendingCallbackId)) {
                    sendResult(pendingCallbackId, 1, jSONObject, "login success");
                }
                pendingCallbackId = null;
            }

            @Override
            public void onFailed(int i, String str) {
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("detail_err_code", i);
                    jSONObject2.put("detail_err_msg", str);
                    jSONObject2.put("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(pendingCallbackId)) {
                    sendResult(pendingCallbackId, 0, jSONObject2, "login failed");
                }
                pendingCallbackId = null;
            }
        });
    }

    /**
     * Follows the luckycatLogin flow, except that the callback id is stored only after login has
     * been started.
     */
    @BridgeMethod("login")
    public void oldLogin(@BridgeCallbackId String str, @BridgeParam("platform") String str2, @BridgeParam("enter_from") String str3) {
        Activity activity;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        } else {
            activity = null;
        }
        if (activity == null) {
            sendResult(str, 0, null, "context null");
            return;
        }
        LuckyCatConfigManager.getInstance().login(activity, str2, str3, new LuckyCatLoginCallback() {
            @Override
            public void onSuccess() {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(pendingCallbackId)) {
                    sendResult(pendingCallbackId, 1, jSONObject, "login failed");
                }
                pendingCallbackId = null;
            }

            @Override
            public void onFailed(int i, String str) {
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("detail_err_code", i);
                    jSONObject2.put("detail_err_msg", str);
                    jSONObject2.put("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(pendingCallbackId)) {
                    sendResult(pendingCallbackId, 0, jSONObject2, "login failed");
                }
                pendingCallbackId = null;
            }
        });
        if (!TextUtils.isEmpty(str)) {
            this.pendingCallbackId = str;
        }
    }

    // Answers a pending login call when the page comes back: status 1 logged in, 2 cancelled
    private void reportLoginStatus() {
        JSONObject jSONObject = new JSONObject();
        int i = 0;
        String str = "cancel";
        try {
            // Example: when not logged in, the answer is status 2 with code 0 and message
            // "cancel"; when logged in, it is status 1 with code 1 and "success".
            int status = LuckyCatConfigManager.getInstance().isLogin() ? 1 : 2;
            if (status == 1) {
                str = "success";
                i = 1;
            }
            jSONObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(pendingCallbackId)) {
            sendResult(pendingCallbackId, i, jSONObject, str);
        }
        pendingCallbackId = null;
    }

    /**
     * When the package checked here is not installed, answers code -1 with error_code 90021 in
     * data; otherwise it starts authorization in the background and sends no answer from this
     * method.
     */
    @BridgeMethod("wx_auth")
    public void oldWxAuth(@BridgeCallbackId String str) {
        if (!IntentChecker.isAppInstalled("com.tencent.mm")) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("error_code", 90021);
                jSONObject.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(str, -1, jSONObject);
            return;
        }
        // Handed to ThreadPool so the authorization call runs off the calling thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LuckyCatConfigManager.getInstance().authWechat(new EventListener() {

                });
            }
        });
    }

    /**
     * Same as wx_auth, except the missing-app answer uses code 0 instead of -1.
     */
    @BridgeMethod("luckycatAuthWX")
    public void wxAuth(@BridgeCallbackId String str) {
        if (!IntentChecker.isAppInstalled("com.tencent.mm")) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("error_code", 90021);
                jSONObject.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(str, 0, jSONObject);
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LuckyCatConfigManager.getInstance().authWechat(new EventListener() {

                });
            }
        });
    }

    /**
     * Checks a different package, then passes auth_info to the config manager on the thread pool.
     * The missing-app answer uses code 0 with the same error fields as luckycatAuthWX.
     */
    @BridgeMethod("luckycatAuthAlipay")
    public void aplipayAuth(@BridgeParam("auth_info") final String authInfo, @BridgeCallbackId final String str) {
        if (!IntentChecker.isAppInstalled("com.eg.android.AlipayGphone")) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("error_code", 90021);
                jSONObject.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(str, 0, jSONObject);
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                LuckyCatConfigManager.getInstance().authAlipay(authInfo, new EventListener() {

                });
            }
        });
    }

    /**
     * Builds apps_installed, mapping each package name to 0/1. A null list still answers success
     * with empty data. Any exception answers code 0 with the exception text and whatever was built
     * so far.
     */
    @BridgeMethod("luckycatCheckAppsInstalled")
    public void checkAppsInstalled(@BridgeParam("pkg_list") JSONArray jSONArray, @BridgeCallbackId String callbackId) {
        JSONObject jSONObject = new JSONObject();
        try {
            if (jSONArray != null) {
                JSONObject jSONObject2 = new JSONObject();
                for (int i = 0; i < jSONArray.length(); i++) {
                    String string = jSONArray.getString(i);
                    jSONObject2.put(string, IntentChecker.isAppInstalled(string) ? 1 : 0);
                }
                jSONObject.put("apps_installed", jSONObject2);
            }
            sendResult(callbackId, 1, jSONObject, "success");
        } catch (Throwable th) {
            sendResult(callbackId, 0, jSONObject, th.toString());
        }
    }

    /**
     * Uses the older shape: the package flags sit at the top level beside code 0 and are sent
     * directly, with no data wrapper. Errors are only logged, so the page gets no answer in that
     * case. A package named "code" would be overwritten by the code field.
     */
    @BridgeMethod("check_apps_installed")
    public void checkAppsInstalledForHelo(@BridgeParam("pkg_list") JSONArray jSONArray, @BridgeCallbackId String callbackId) {
        JSONObject jSONObject = new JSONObject();
        int i = 0;
        try {
            if (jSONArray != null) {
                while (true) {
                    int i2 = i;
                    if (i2 < jSONArray.length()) {
                        String string = jSONArray.getString(i2);
                        jSONObject.put(string, IntentChecker.isAppInstalled(string) ? 1 : 0);
                        i = i2 + 1;
                    } else {
                        break;
                    }
                }
            }
            jSONObject.put("code", 0);
            sendToJs(callbackId, jSONObject);
        } catch (Throwable th) {
            LuckyCatLogger.error(TAG, th.getMessage(), th);
        }
    }

    /**
     * Writes with no settings check and reports code 1, or 0 when content is empty, in the
     * immediate result; is_append_end appends instead of replacing.
     */
    @BridgeMethod("copyToClipboard")
    public boolean copyToClipboard(@BridgeParam("content") String str, @BridgeParam("is_append_end") boolean z, @BridgeResult JSONObject jSONObject) {
        int i;
        if (!TextUtils.isEmpty(str)) {
            if (z) {
                ClipboardUtils.appendText(LuckyCatConfigManager.getInstance().getAppContext(), str);
            } else {
                ClipboardUtils.setText(LuckyCatConfigManager.getInstance().getAppContext(), "", str);
            }
            i = 1;
        } else {
            i = 0;
        }
        try {
            jSONObject.put("code", i);
            jSONObject.put("bridge_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * is_forced defaults to true, so the write setting is consulted only when the page passes
     * false explicitly; a disabled setting then answers -1 "disable_write". The text is written as
     * given, with no emptiness check.
     */
    @BridgeMethod("luckycatCopyToClipboard")
    public void copyToClipboard(@BridgeParam("text") String str, @BridgeParam("is_append_end") boolean z, @BridgeCallbackId String str2, @BridgeParam(value = "is_forced", defaultBoolean = true) boolean z2) {
        if (z2 || LuckyCatConfigManager.getInstance().isClipboardWriteEnabled()) {
            if (z) {
                ClipboardUtils.appendText(LuckyCatConfigManager.getInstance().getAppContext(), str);
            } else {
                ClipboardUtils.setText(LuckyCatConfigManager.getInstance().getAppContext(), "", str);
            }
            sendResult(str2, 1, null, "successs");
            return;
        }
        sendResult(str2, -1, null, "disable_write");
    }

    /**
     * For each package it reports version_code, version_name and is_install, which comes from the
     * application's enabled flag. A lookup that throws or returns null gives is_install 0. An
     * empty name still gets an empty entry under the empty key, and a null context answers 0
     * before any lookup.
     */
    @BridgeMethod("luckycatCheckAppsInfo")
    public void checkAppsInfo(@BridgeParam("pkg_list") JSONArray pkgList, @BridgeCallbackId String callbackId) {
        Context context = LuckyCatConfigManager.getInstance().getAppContext();
        if (context == null) {
            sendResult(callbackId, 0, null, "context_null");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            if (pkgList != null) {
                JSONObject jSONObject2 = new JSONObject();
                for (int i = 0; i < pkgList.length(); i++) {
                    JSONObject jSONObject3 = new JSONObject();
                    String string = pkgList.getString(i);
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            PackageInfo packageInfoCompat = getPackageInfoCompat(context.getPackageManager(), string, 0);
                            if (packageInfoCompat != null) {
                                // getLongVersionCode exists from API 28; older versions read the
                                // int field.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    jSONObject3.put("version_code", packageInfoCompat.getLongVersionCode());
                                } else {
                                    jSONObject3.put("version_code", packageInfoCompat.versionCode);
                                }
                                jSONObject3.put("version_name", packageInfoCompat.versionName);
                                jSONObject3.put("is_install", packageInfoCompat.applicationInfo.enabled ? 1 : 0);
                            } else {
                                jSONObject3.put("is_install", 0);
                            }
                        } catch (Exception e) {
                            jSONObject3.put("is_install", 0);
                        }
                    }
                    jSONObject2.put(string, jSONObject3);
                }
                jSONObject.put("apps_info", jSONObject2);
            }
            sendResult(callbackId, 1, jSONObject, "success");
        } catch (Throwable th) {
            sendResult(callbackId, 0, jSONObject, th.toString());
        }
    }

    /**
     * Passes the key on unchecked and always answers success.
     */
    @BridgeMethod("luckycatSendRedDot")
    public void sendRedDot(@BridgeParam("key") String s, @BridgeCallbackId String str) {
        RedDotManager.getInstance().sendRedDot(s);
        sendResult(str, 1, null, "success");
    }

    /**
     * Unlike get_status_bar_height, measures through DisplayUtils on the app context instead of
     * asking the config manager, and answers through the callback id.
     */
    @BridgeMethod("luckycatGetStatusBarHeight")
    public void getStatusBarHeight(@BridgeCallbackId String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("status_bar_height", DisplayUtils.getStatusBarHeight(LuckyCatConfigManager.getInstance().getAppContext(), false));
            sendResult(str, 1, jSONObject, "success");
        } catch (Throwable th) {
            sendResult(str, 0, null, th.toString());
        }
    }

    /**
     * Mirrors luckycatCopyToClipboard: the read setting matters only when is_forced is explicitly
     * false, and a disabled setting gives -1 "disable_read".
     */
    @BridgeMethod("luckycatCheckClipboard")
    public void checkClipboard(@BridgeCallbackId String str, @BridgeParam(value = "is_forced", defaultBoolean = true) boolean z) {
        if (z || LuckyCatConfigManager.getInstance().isClipboardReadEnabled()) {
            String text = ClipboardUtils.getText(LuckyCatConfigManager.getInstance().getAppContext());
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("text", text);
                sendResult(str, 1, jSONObject, "success");
            } catch (Throwable th) {
                sendResult(str, 0, null, th.toString());
            }
        } else {
            sendResult(str, -1, null, "disable_read");
        }
    }

    /**
     * ShareInfo is built from the raw data object, and the code reflects the boolean the share
     * call returns.
     */
    @BridgeMethod("luckycatDirectShare")
    public void directShare(@BridgeCallbackId String callbackId, @BridgeParam("data") JSONObject data) {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference == null || weakReference.get() == null) {
            sendResult(callbackId, 0, null, "context null");
            return;
        }
        Activity activity = this.activityRef.get();
        ShareInfo shareInfo = ShareInfo.fromJson(data);
        int result = LuckyCatConfigManager.getInstance().share(activity, shareInfo) ? 1 : 0;
        sendResult(callbackId, result, null, result != 0 ? "success" : "failed");
    }

    @BridgeMethod("luckycatToast")
    public void toast(@BridgeParam("text") String str, @BridgeCallbackId String str2) {
        // Answers success even when getActivity() is null; the null is passed to showToast
        // unchanged.
        LuckyCatConfigManager.getInstance().showToast(getActivity(), str);
        sendResult(str2, 1, null, "success");
    }

    /**
     * Only the browser activity can hide views; any other or absent activity gets code 0.
     */
    @BridgeMethod("luckycatHideView")
    public void hideView(@BridgeParam("view") String str, @BridgeCallbackId String str2) {
        if (activityRef.get() instanceof LuckyCatBrowserActivity) {
            ((LuckyCatBrowserActivity) activityRef.get()).hideView(str);
            sendResult(str2, 1, null, "success");
            return;
        }
        sendResult(str2, 0, null, "not LuckyCatBrowserActivity");
    }

    // Unwraps the "url" query parameter and carries over the other query parameters it lacks
    private String appendQueryParams(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        // Input that is not the schema yields an empty string, which pageReload treats as a failed
        // conversion.
        if (!UrlChecker.isLuckyCatSchema(originUrl)) {
            return "";
        }
        Uri parse = Uri.parse(originUrl);
        String queryParameter = parse.getQueryParameter("url");
        if (TextUtils.isEmpty(queryParameter)) {
            return "";
        }
        String decode = Uri.decode(queryParameter);
        if (TextUtils.isEmpty(decode)) {
            return "";
        }
        // Example: an outer query url=<encoded P?q=1>&q=2&r=3 yields P?q=1&r=3. q keeps the inner
        // URL's value, and r is carried over.
        Set<String> queryParameterNames = parse.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.size() <= 0) {
            return decode;
        }
        Uri parse2 = Uri.parse(decode);
        Uri.Builder buildUpon = parse2.buildUpon();
        for (String next : queryParameterNames) {
            // Skips the url parameter itself and any name the inner URL already has with a
            // non-empty value, so inner values take priority.
            if (!TextUtils.isEmpty(next) && !"url".equals(next) && TextUtils.isEmpty(parse2.getQueryParameter(next))) {
                String queryParameter2 = parse.getQueryParameter(next);
                if (!TextUtils.isEmpty(queryParameter2)) {
                    LuckyCatLogger.info(TAG, "add query params : " + next + " = " + queryParameter2);
                    DebugLog.log(TAG, "add query params : " + next + " = " + queryParameter2);
                    buildUpon.appendQueryParameter(next, queryParameter2);
                }
            }
        }
        String uri = buildUpon.build().toString();
        LuckyCatLogger.info(TAG, "final url : " + uri);
        DebugLog.log(TAG, "final url : " + uri);
        return buildUpon.build().toString();
    }

    /**
     * Does nothing at all without a callback id. Direct market download is tried only when it is
     * enabled in config, a ROM check in isMarketRegion passes, and that ROM's market is installed.
     * If the download reports failure, the page falls back to the market list and the visit is
     * recorded as fe_fallback.
     */
    @BridgeMethod("luckycatOpenAppMarket")
    public void openAppMarket(@BridgeParam("pkg_name") final String str, @BridgeParam("market_pkg_list") final JSONArray jSONArray, @BridgeCallbackId final String str2) {
        if (!TextUtils.isEmpty(str2)) {
            if (TextUtils.isEmpty(str)) {
                sendResult(str2, 0, null, "pkg name is null");
            } else if (LuckyCatConfigManager.getInstance().isMarketDirectDownloadEnabled() && isMarketRegion() && isMarketInstalled()) {
                LuckyCatLogger.info(TAG, "use super dao liang");
                MarketDownloadManager.getInstance().downloadFromMarket(activityRef.get(), str, new MarketDownloadManager.Callback() {
                    @Override
                    public void onResult(boolean z) {
                        if (z) {
                            sendResult(str2, 1, null);
                        } else {
                            openMarketApp(str2, str, jSONArray, "fe_fallback");
                        }
                    }
                }, "fe");
            } else {
                openMarketApp(str2, str, jSONArray, "fe");
            }
        }
    }

    /**
     * True when either ROM check in RomUtils matches.
     */
    private boolean isMarketRegion() {
        return RomUtils.isMiui() || RomUtils.isOppo();
    }

    /**
     * The first ROM family needs its one market package; the second accepts either of two
     * packages; any other ROM gives false.
     */
    private boolean isMarketInstalled() {
        if (RomUtils.isMiui()) {
            return IntentChecker.isAppInstalled("com.xiaomi.market");
        }
        if (!RomUtils.isOppo() || (!IntentChecker.isAppInstalled("com.oppo.market") && !IntentChecker.isAppInstalled("com.heytap.market"))) {
            return false;
        }
        return true;
    }

    /**
     * Missing or empty events answer 0. Entries that are not objects are skipped, and the call
     * still answers success. A missing event_name reaches the reporter as the empty string that
     * optString returns by default.
     */
    @BridgeMethod("luckycatSendLogV3s")
    public void sendEventLogs(@BridgeParam("events") JSONArray jSONArray, @BridgeCallbackId String str) {
        if (jSONArray == null || jSONArray.length() == 0) {
            sendResult(str, 0, null, "failed");
            return;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                LuckyCatReporter.onEvent(optJSONObject.optString("event_name"), optJSONObject.optJSONObject("params"));
            }
        }
        sendResult(str, 1, null, "success");
    }

    @BridgeMethod("luckycatSendLogV3")
    public void sendEventLog(@BridgeParam("event_name") String str, @BridgeParam("params") JSONObject jSONObject, @BridgeCallbackId String str2) {
        // Forwards with no checks and always answers success.
        LuckyCatReporter.onEvent(str, jSONObject);
        sendResult(str2, 1, null, "success");
    }

    /**
     * Reports each entry's data object against this bridge's WebView and skips entries without
     * one; the answer is success whatever the reporter does.
     */
    @BridgeMethod("luckycatSendCustomReports")
    public void sendCustomReports(@BridgeParam("reports") JSONArray jSONArray, @BridgeCallbackId String str) {
        if (jSONArray == null || jSONArray.length() == 0) {
            sendResult(str, 0, null, "failed");
            return;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                JSONObject optJSONObject2 = optJSONObject.optJSONObject("data");
                if (optJSONObject2 != null) {
                    CustomReportUtils.report(this.webView, optJSONObject2);
                }
            }
        }
        sendResult(str, 1, null, "success");
    }

    @BridgeMethod("luckycatSendCustomReport")
    public void sendCustomReport(@BridgeParam("data") JSONObject jSONObject, @BridgeCallbackId String str) {
        CustomReportUtils.report(this.webView, jSONObject);
        sendResult(str, 1, null, "success");
    }

    /**
     * WebSettings.setTextZoom takes a percentage, with 100 as normal size. The call answers
     * success even when no WebView is attached.
     */
    @BridgeMethod("luckycatWebViewSettings")
    public void updateWebViewSetting(@BridgeParam("text_zoom") int textzoom, @BridgeCallbackId String callbackId) {
        if (this.webView != null) {
            this.webView.getSettings().setTextZoom(textzoom);
        }
        sendResult(callbackId, 1, null, "successs");
    }

    @BridgeMethod("luckycatOpenSchema")
    public void openLuckyCatSchema(@BridgeParam("schema") String schema, @BridgeCallbackId String callbackId) {
        if (TextUtils.isEmpty(schema)) {
            sendResult(callbackId, 0, null, "failed");
            return;
        }
        WeakReference<Activity> weakReference = this.activityRef;
        Activity activity = null;
        if (weakReference != null) {
            activity = weakReference.get();
        }
        int i = LuckyCatConfigManager.getInstance().openSchema(activity, schema) ? 1 : 0;
        sendResult(callbackId, i, null, i != 0 ? "success" : "failed");
    }

    /**
     * force_request defaults to true, so prefetched data is used only when the page passes false
     * and prefetch is enabled; otherwise the request goes out directly.
     */
    @BridgeMethod("luckycatRequestNetwork")
    public void requestNetwork(@BridgeParam("data") JSONObject data, @BridgeCallbackId final String callbackId) {
        if (data == null) {
            sendResult(callbackId, 0, null, "data empty");
            return;
        }
        boolean optBoolean = data.optBoolean("force_request", true);
        if (optBoolean) {
            performHttpRequest(callbackId, data);
        } else if (!LuckyCatConfigManager.getInstance().isPrefetchEnabled()) {
            performHttpRequest(callbackId, data);
        } else {
            LuckyCatConfigManager.getInstance().getPrefetchData(data, new JsonCallback() {
            });
        }
    }

    /**
     * Reads the request fields from data and runs the request on the thread pool. The response
     * must be JSON object text; anything else throws in onSuccess, and the page gets code 0 with
     * the exception text. On success error_code is fixed at 200 and not taken from the response.
     * Prefetch fields appear only when force_request was false.
     */
    private void performHttpRequest(final String callbackId, final JSONObject data) {
        final String method = data.optString("method");
        final String url = data.optString("url");
        String params = data.optString("params");
        String bodyContentType = data.optString("body_content_type");
        final boolean forceRequest = data.optBoolean("force_request", true);
        ThreadPool.execute(new RequestTask(url, method, params, bodyContentType, new RequestTask.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("error_code", 200);
                    result.put("is_succ", "succ");
                    result.put("error_message", "success");
                    result.put("res_data", new JSONObject(response));
                    result.put("force_request", forceRequest ? 1 : 0);
                    result.put("url", url);
                    if (!forceRequest) {
                        result.put("prefetch_status", 3);
                        result.put("prefetch_error_msg", data.optString("prefetch_error_msg", ""));
                    }
                    sendResult(callbackId, 1, result);
                } catch (Throwable th) {
                    sendResult(callbackId, 0, null, th.toString());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                JSONObject result = new JSONObject();
                try {
                    result.put("is_succ", "fail");
                    result.put("error_code", errorCode);
                    result.put("error_message", errorMessage);
                    result.put("url", url);
                    result.put("force_request", forceRequest ? 1 : 0);
                    if (!forceRequest) {
                        result.put("prefetch_status", 3);
                        result.put("prefetch_error_msg", data.optString("prefetch_error_msg", ""));
                    }
                    NetworkErrorInfo errorInfo = new NetworkErrorInfo();
                    errorInfo.setErrorCode(errorCode);
                    errorInfo.setErrorMsg(errorMessage);
                    errorInfo.setMethod(method);
                    errorInfo.setUrl(url);
                    // The failure is also reported to WebViewTracker with method and URL. If any
                    // step throws, the partly built result is still sent with code 0.
                    WebViewTracker.getInstance().onRequestError(webView, errorInfo);
                } catch (Throwable th) {

                }
                sendResult(callbackId, 0, result, "failed");
            }
        }));
    }

    /**
     * Simpler variant: the parsed response object becomes data directly, and failures use
     * camelCase errorCode and errorMessage, unlike luckycatRequestNetwork.
     */
    @BridgeMethod("safeHttpRequest")
    public void safeHttpRequest(@BridgeParam("method") String method, @BridgeParam("url") String url, @BridgeParam("params") String params, @BridgeParam("body_content_type") String bodyContentType, @BridgeCallbackId final String callbackId) {
        ThreadPool.execute(new RequestTask(url, method, params, bodyContentType, new RequestTask.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    sendResult(callbackId, 1, new JSONObject(response));
                } catch (Throwable th) {
                    sendResult(callbackId, 0, null, th.toString());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                JSONObject result = new JSONObject();
                try {
                    result.put("errorCode", errorCode);
                    result.put("errorMessage", errorMessage);
                } catch (Throwable th) {

                }
                sendResult(callbackId, 0, result, "failed");
            }
        }));
    }

    @BridgeMethod("luckycatSyncTime")
    public void syncTime(@BridgeParam("scene") String s, @BridgeCallbackId String callbackId) {
        String str = s;
        // An empty scene is replaced by the literal below before syncing.
        if (TextUtils.isEmpty(str)) {
            str = "unkonw";
        }
        LuckyCatConfigManager.getInstance().syncTime(str);
        sendResult(callbackId, 1, null, "success");
    }

    @BridgeMethod("luckycatUpdateInviteCode")
    public void updateInviteCode(@BridgeParam("invite_code") String s, @BridgeCallbackId String callbackId) {
        // Stores the value unchecked under self_invite_code and always answers success.
        LuckyCatPrefs.getInstance().putString("self_invite_code", s);
        sendResult(callbackId, 1, null, "success");
    }

    /**
     * Unlike statusBar, uses only this bridge's activity, with no browser or tab restriction, and
     * can also set the background. Color.parseColor throws on an unrecognised string; the catch
     * then answers code 0 with the exception text, after the text tint may already have changed.
     */
    @BridgeMethod("luckycatSetStatusBar")
    public void changeStatusBarColor(@BridgeParam("text_color") String str, @BridgeParam("bg_color") String str2, @BridgeCallbackId String str3) {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                sendResult(str3, 0, null, "context null");
                return;
            }
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                sendResult(str3, 0, null, "is destroyed");
                return;
            } else if ("white".equals(str)) {
                DisplayUtils.setStatusBarDarkText(activity.getWindow(), false);
            } else if ("black".equals(str)) {
                DisplayUtils.setStatusBarDarkText(activity.getWindow(), true);
            }
            if (!TextUtils.isEmpty(str2)) {
                DisplayUtils.setStatusBarColor(activity, Color.parseColor(str2));
            }
            sendResult(str3, 1, null, "success");
        } catch (Throwable th) {
            sendResult(str3, 0, null, th.toString());
        }
    }

    /**
     * Sends the common parameters as a flat data object through the callback id, instead of
     * filling an immediate result like appCommonParams.
     */
    @BridgeMethod("luckycatAppCommonParams")
    public void addCommonParams(@BridgeCallbackId String callbackId) {
        Map<String, String> hashMap = new HashMap<>();
        LuckyCatConfigManager.getInstance().putCommonParams(hashMap, false);
        JSONObject data = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
            sendResult(callbackId, 1, data, "success");
        } catch (JSONException e) {
            sendResult(callbackId, 0, data, e.toString());
        }
    }

    /**
     * The start is reported before any check. Null data answers code 2 with error_code 90031. A
     * missing task_key, ad_rit or ad_alias_position answers code 3 with 90012. Both failures are
     * also reported to LuckyCatReporter. Valid input is handed to the config manager, and this
     * method then sends nothing itself; a missing amount arrives as 0.
     */
    @BridgeMethod("luckycatShowRewardVideoAd")
    public void showExcitingVideoAd(@BridgeCallbackId String callbackId, @BridgeParam("data") JSONObject data) {
        LuckyCatReporter.reportRewardVideoStart(data);
        if (data == null) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("error_code", 90031);
                jSONObject.put("error_msg", "input_params_empty");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LuckyCatReporter.reportRewardVideoResult(false, 90031, data);
            sendResult(callbackId, 2, jSONObject, "data empty");
            return;
        }
        String taskKey = data.optString("task_key");
        String adRit = data.optString("ad_rit");
        String adAliasPosition = data.optString("ad_alias_position");
        int amount = data.optInt("amount");
        if (!TextUtils.isEmpty(taskKey) && !TextUtils.isEmpty(adRit) && !TextUtils.isEmpty(adAliasPosition)) {
            LuckyCatConfigManager.getInstance().showRewardVideoAd(getActivity(), adRit, adAliasPosition, taskKey, amount, data, new RequestCallback() {
                public volatile boolean isCancelled = false;
            });
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("error_code", 90012);
            jSONObject2.put("error_msg", "input_params_empty");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        LuckyCatReporter.reportRewardVideoResult(false, 90012, data);
        sendResult(callbackId, 3, jSONObject2, "failed");
    }

    @BridgeMethod("luckycatIsStepCountSupport")
    public void isSupportPedometer(@BridgeCallbackId String str) {
        // Code and message both follow ActivityInfo2.isSupported().
        sendResult(str, ActivityInfo2.isSupported() ? 1 : 0, null, ActivityInfo2.isSupported() ? "success" : "failed");
    }

    /**
     * Sets stepMonitorEnabled so release stops counting. Each step change becomes a
     * luckycatCurrentStepChange event, with a toast of the count in debug mode. The answer carries
     * the current count with code 1 or 0 by support, and the message is "success" in both cases.
     */
    @BridgeMethod("luckycatRegisterStepListener")
    public void registerPedometerListener(@BridgeCallbackId String str) {
        stepMonitorEnabled = true;
        ActivityInfo2.start(new StepListener() {
            @Override
            public void onStepChanged(int step) {
                notifyStepChange(step);
                if (LuckyCatConfigManager.getInstance().isDebug()) {
                    Toast.makeText(getActivity(), "current step :" + step, 0).show();
                }
            }
        });
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("count", ActivityInfo2.getStepCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (LuckyCatConfigManager.getInstance().isDebug()) {
            Toast.makeText(getActivity(), ActivityInfo2.isSupported() ? "support pedometer" : "not support pedometer", 0).show();
        }
        sendResult(str, ActivityInfo2.isSupported() ? 1 : 0, jSONObject, "success");
    }

    @BridgeMethod("luckycatUnregisterStepListener")
    public void unRegisterPedometerListener(@BridgeCallbackId String str) {
        // Stops counting but leaves stepMonitorEnabled set, so release calls stop once more.
        ActivityInfo2.stop();
        int supported = ActivityInfo2.isSupported() ? 1 : 0;
        sendResult(str, supported, null, supported != 0 ? "success" : "failed");
    }

    /**
     * Example: 1200 steps sends {code:1, data:{count:1200}, message:"success"}; failures while
     * building are swallowed.
     */
    private void notifyStepChange(int num) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", 1);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("count", num);
            jSONObject.put("data", jSONObject2);
            jSONObject.put("message", "success");
            sendEventToJs("luckycatCurrentStepChange", jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * The answer follows the returned model: success only for a non-null model that reports
     * success. A null model gives code 0 with empty data through buildErrorJson, and a missing
     * activity answers 0 at once.
     */
    @BridgeMethod("luckycatAddCalendarEvent")
    public void addCalendarEvent(@BridgeCallbackId final String callbackId, @BridgeParam("data") JSONObject data) {
        Activity activity = getActivity();
        if (activity != null) {
            CalendarEventModel eventModel = CalendarEventModel.fromJson(data);
            CalendarManager.getInstance().addCalendarEvent(activity, eventModel, new CalendarManager.CalendarResultCallback() {
                @Override
                public void onResult(ClientErrorModel errorModel) {
                    if (errorModel == null || !errorModel.isSuccess()) {
                        sendResult(callbackId, 0, buildErrorJson(errorModel), "failed");
                    } else {
                        sendResult(callbackId, 1, buildErrorJson(errorModel), "success");
                    }
                }
            });
            return;
        }
        sendResult(callbackId, 0, null, "failed");
    }

    /**
     * Same answer rules as addCalendarEvent, looking up events by remind_title.
     */
    @BridgeMethod("luckycatCheckCalendarEvent")
    public void checkCalendarEvent(@BridgeCallbackId final String str, @BridgeParam("remind_title") String str2) {
        Activity activity = getActivity();
        if (activity != null) {
            CalendarManager.getInstance().checkCalendarEvent(activity, str2, new CalendarManager.CalendarResultCallback() {
                @Override
                public void onResult(ClientErrorModel clientErrorModel) {
                    if (clientErrorModel == null || !clientErrorModel.isSuccess()) {
                        sendResult(str, 0, buildErrorJson(clientErrorModel), "failed");
                    } else {
                        sendResult(str, 1, buildErrorJson(clientErrorModel), "success");
                    }
                }
            });
        } else {
            sendResult(str, 0, null, "failed");
        }
    }

    /**
     * Same answer rules; is_full_match defaults to true and is passed after the callback.
     */
    @BridgeMethod("luckycatDeleteCalendarEvent")
    public void deleteCalendarEvent(@BridgeCallbackId final String str, @BridgeParam("remind_title") String str2, @BridgeParam(value = "is_full_match", defaultBoolean = true) boolean z) {
        Activity activity = getActivity();
        if (activity != null) {
            CalendarManager.getInstance().deleteCalendarEvent(activity, str2, new CalendarManager.CalendarResultCallback() {
                @Override
                public void onResult(ClientErrorModel clientErrorModel) {
                    if (clientErrorModel == null || !clientErrorModel.isSuccess()) {
                        sendResult(str, 0, buildErrorJson(clientErrorModel), "failed");
                    } else {
                        sendResult(str, 1, buildErrorJson(clientErrorModel), "success");
                    }
                }
            }, z);
        } else {
            sendResult(str, 0, null, "failed");
        }
    }

    /**
     * Never returns null; the object stays empty when the model is null.
     */
    private JSONObject buildErrorJson(ClientErrorModel errorModel) {
        JSONObject jSONObject = new JSONObject();
        if (errorModel != null) {
            try {
                jSONObject.put("client_error_code", errorModel.errorCode);
                jSONObject.put("client_error_msg", errorModel.errorMsg);
            } catch (Throwable th) {

            }
        }
        return jSONObject;
    }

    /**
     * Tells the host whether the page is ready, then answers code 1 even when is_ready is false.
     */
    @BridgeMethod("luckycatWebPageReady")
    public void webPageReady(@BridgeParam("is_ready") boolean z, @BridgeCallbackId String str) {
        LuckyCatBrowserListener luckyCatBrowserListener = this.pageListener;
        if (luckyCatBrowserListener != null) {
            luckyCatBrowserListener.onPageReady(z);
        }
        try {
            LuckyCatLogger.info("LuckyCatJsBridge", "is in task tab : " + this.isTaskTab + " send page ready event : " + this.pageReadySent);
            DebugLog.log("LuckyCatJsBridge", "is in task tab : " + this.isTaskTab + " send page ready event : " + this.pageReadySent);
            sendResult(str, 1, null);
        } catch (Throwable th) {
            LuckyCatLogger.error("LuckyCatJsBridge", th.getMessage(), th);
        }
    }

    /**
     * Records the request and pauses the WebView now only if the page is already hidden; otherwise
     * only the flag remains, for the host to read through isWebviewPaused.
     */
    @BridgeMethod("luckycatPauseWebview")
    public void pauseWebview(@BridgeCallbackId String str) {
        LuckyCatLogger.info("LuckyCatJsBridge", "luckycat pause webview");
        this.webviewPaused = true;
        if (this.isPaused) {
            this.webView.onPause();
        }
        sendResult(str, 1, null);
    }

    /**
     * Requires a host listener and a non-empty url. The url is converted by resolveUrl, and an
     * empty result answers 0. With need_common_params the config manager appends common parameters
     * before the host loads the page with reason PAGE_RELOAD.
     */
    @BridgeMethod("luckycatPageReload")
    public void pageReload(@BridgeParam("url") String url, @BridgeParam("need_common_params") boolean needCommonParams, @BridgeCallbackId String callbackId) {
        String finalUrl;
        if (pageListener != null) {
            LuckyCatLogger.info(TAG, "page reloaded : origin url : " + url);
            DebugLog.log(TAG, "page reloaded : origin url : " + url);
            if (TextUtils.isEmpty(url)) {
                sendResult(callbackId, 0, null, "url is null");
                return;
            }
            String reloadUrl = resolveUrl(url);
            LuckyCatLogger.info(TAG, "page reloaded : converted url : " + reloadUrl);
            DebugLog.log(TAG, "page reloaded : converted url : " + reloadUrl);
            if (TextUtils.isEmpty(reloadUrl)) {
                sendResult(callbackId, 0, null, "converted url is null");
                return;
            }
            if (needCommonParams) {
                finalUrl = LuckyCatConfigManager.getInstance().appendCommonParams(reloadUrl, true);
            } else {
                finalUrl = reloadUrl;
            }
            pageListener.loadUrl(finalUrl, PageLoadReason.PAGE_RELOAD);
            sendResult(callbackId, 1, null, "success");
            return;
        }
        sendResult(callbackId, 0, null, "listener is null");
    }

    /**
     * URLs accepted by UrlChecker.isHttpUrl pass unchanged, schema URLs are unwrapped by
     * appendQueryParams, and anything else passes unchanged.
     */
    private String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (UrlChecker.isHttpUrl(url)) {
            return url;
        }
        return UrlChecker.isLuckyCatSchema(url) ? appendQueryParams(url) : url;
    }

    /**
     * Logs ug_sdk_luckycat_go_to_market with the entry point, which this class passes as "fe" or
     * "fe_fallback". Errors are logged, never thrown.
     */
    public static final void reportGoToMarket(final String enterFrom) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("enter_from", enterFrom);
            LuckyCatConfigManager.getInstance().onAppLogEvent("ug_sdk_luckycat_go_to_market", jSONObject);
        } catch (Throwable th) {
            LuckyCatLogger.error("LuckyCatJsBridge", th.getMessage(), th);
        }
    }

    /**
     * Lets the host learn whether the page asked for its WebView to be paused.
     */
    public boolean isWebviewPaused() {
        return this.webviewPaused;
    }

    // On Android 11+ the WebView provider is waited for before its package is queried
    public static PackageInfo getPackageInfoCompat(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 30 && "com.google.android.webview".equalsIgnoreCase(packageName)) {
            try {
                // Reflection reaches hidden WebViewFactory methods. Any failure is reported to the
                // exception monitor, and the package query below still runs.
                Object updateService = Reflect.on("android.webkit.WebViewFactory").call("getUpdateService").get();
                Reflect.on(updateService).call("waitForAndGetProvider").get();
            } catch (Exception e) {
                CoreUtils.ExceptionMonitor.report(e, false, "waitForAndGetProvider");
            }
        }
        // NameNotFoundException reaches the caller; checkAppsInfo turns it into is_install 0.
        return pm.getPackageInfo(packageName, flags);
    }
}
