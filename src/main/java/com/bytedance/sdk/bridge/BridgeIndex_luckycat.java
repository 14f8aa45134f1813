/*
 * Maps each bridge call name, such as "luckycatToast" or "is_login", to the Java class that
 * handles it and to the reflected method inside that class. All of this lives in two static maps
 * that every instance shares. sClassNameMap maps a call name to its handler class.
 * sSubscriberInfoMap maps a handler class to the SubscriberInfo that holds one BridgeMethodInfo
 * per call name. getSubscriberInfoMap fills the name map on first use, then registers every method
 * of the class that owns the requested name, then copies all registrations made so far into the
 * caller's map. putSubscriberInfo is the single place where a reflected method is made accessible
 * and attached to its class entry.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.AppAdBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.AuthBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.CalendarBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.LoginBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.LuckyCatJsBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.LuckyCatReportBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.LuckyCatStepBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.NetworkBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.PageBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.RewardVideoBridge;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.ShareBridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SubscriberIndex for the eleven handler classes imported above. Because both maps are
 * static, a second instance reads and adds to the same data as the first.
 */
public class BridgeIndex_luckycat implements SubscriberIndex {

    /**
     * Keyed by handler class, each value collects the methods of that class registered so far.
     * Entries are added only through putSubscriberInfo. A class's entry is removed when its
     * registration block hits a NoSuchMethodException.
     */
    public static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    /**
     * Keyed by the name used for a bridge call, the value is the class whose branch in
     * putSubscriberInfoMap registers that name. The no-argument getSubscriberClassMap fills it all
     * at once. Many names share one class; for example, 20 names point to LuckyCatJsBridge.
     */
    public static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    /**
     * 注册方法信息
     *
     * @param clazz
     */
    public void putSubscriberInfoMap(Class<?> clazz) {
        // Each branch registers every call of one class in a single pass, so asking for one
        // PageBridge name registers all 16 PageBridge calls. A class that matches no branch leaves
        // the maps untouched. clazz must not be null, since equals is called on it.
        if (clazz.equals(AuthBridge.class)) {
            // All lookups for a class sit in one try, so the first getDeclaredMethod that fails
            // skips the rest of that class's block.
            try {
                // Arguments are, in order: the owning class, the reflected Java method, the name
                // used for the bridge call, the strings passed as type and threadMode, and one
                // BridgeParamInfo per Java parameter in declared order. The one-argument
                // BridgeParamInfo(1) always sits where the Java method takes its BridgeContext;
                // wxAuth takes only that.
                putSubscriberInfo(AuthBridge.class, AuthBridge.class.getDeclaredMethod("wxAuth", BridgeContext.class), "luckycatAuthWX", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                // The name "wx_auth" is served by its own method, wxAuthOld, not by wxAuth.
                putSubscriberInfo(AuthBridge.class, AuthBridge.class.getDeclaredMethod("wxAuthOld", BridgeContext.class), "wx_auth", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                // The four-argument BridgeParamInfo gives the parameter's Java type, its name
                // ("auth_info"), a value of that type, and a flag that is false in every entry of
                // this file. The Java method name is looked up exactly as spelled, so it must
                // match the declaration character for character.
                putSubscriberInfo(AuthBridge.class, AuthBridge.class.getDeclaredMethod("aplipayAuth", BridgeContext.class, String.class), "luckycatAuthAlipay", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "auth_info", "", false), });
            } catch (NoSuchMethodException e) {
                // A missing method is only logged, so no exception reaches the caller.
                e.printStackTrace();
                // Removing the class entry drops every AuthBridge method already put earlier in
                // this block, and any put by an earlier call. The class therefore ends up with no
                // registrations rather than a partial set.
                sSubscriberInfoMap.remove(AuthBridge.class);
            }
        } else if (clazz.equals(ShareBridge.class)) {
            try {
                // ShareBridge has a single call; its JSONObject parameter is named "data" and
                // carries null as its value, as do all JSON-typed entries here.
                putSubscriberInfo(ShareBridge.class, ShareBridge.class.getDeclaredMethod("directShare", BridgeContext.class, JSONObject.class), "luckycatDirectShare", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONObject.class, "data", null, false), });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // This is the same rollback as for AuthBridge: ShareBridge loses its only entry.
                sSubscriberInfoMap.remove(ShareBridge.class);
            }
        } else if (clazz.equals(CalendarBridge.class)) {
            try {
                putSubscriberInfo(CalendarBridge.class, CalendarBridge.class.getDeclaredMethod("addCalendarEvent", BridgeContext.class, JSONObject.class), "luckycatAddCalendarEvent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONObject.class, "data", null, false), });
                // checkCalendarEvent and deleteCalendarEvent both take a string named
                // "remind_title" right after the context.
                putSubscriberInfo(CalendarBridge.class, CalendarBridge.class.getDeclaredMethod("checkCalendarEvent", BridgeContext.class, String.class), "luckycatCheckCalendarEvent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "remind_title", "", false), });
                // getDeclaredMethod needs the primitive boolean.class here, because a list with
                // Boolean.class would not match the declaration and would throw
                // NoSuchMethodException. The "is_full_match" entry carries true, unlike the false
                // carried by "is_append_end" or "is_ready".
                putSubscriberInfo(CalendarBridge.class, CalendarBridge.class.getDeclaredMethod("deleteCalendarEvent", BridgeContext.class, String.class, boolean.class), "luckycatDeleteCalendarEvent", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "remind_title", "", false), new BridgeParamInfo(0, boolean.class, "is_full_match", true, false), });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(CalendarBridge.class);
            }
        } else if (clazz.equals(NetworkBridge.class)) {
            try {
                // Here BridgeContext is the last Java parameter, so BridgeParamInfo(1) goes last.
                // The array must follow the declared order, just as the type list given to
                // getDeclaredMethod must.
                putSubscriberInfo(NetworkBridge.class, NetworkBridge.class.getDeclaredMethod("requestNetwork", JSONObject.class, BridgeContext.class), "luckycatRequestNetwork", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, JSONObject.class, "data", null, false), new BridgeParamInfo(1),  });
                // safeHttpRequest is registered under its own Java name. Its four string
                // parameters, "method", "url", "params" and "body_content_type", come in that
                // order before the context.
                putSubscriberInfo(NetworkBridge.class, NetworkBridge.class.getDeclaredMethod("safeHttpRequest", String.class, String.class, String.class, String.class, BridgeContext.class), "safeHttpRequest", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "method", "", false), new BridgeParamInfo(0, String.class, "url", "", false), new BridgeParamInfo(0, String.class, "params", "", false), new BridgeParamInfo(0, String.class, "body_content_type", "", false), new BridgeParamInfo(1),  });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(NetworkBridge.class);
            }
        } else if (clazz.equals(LuckyCatJsBridge.class)) {
            try {
                // The name "luckycatAppCommonParams" is served by luckycatAddCommonParams, while
                // the later "appCommonParams" entry is served by addCommonParams. Bridge names and
                // Java names differ, so both must be changed together.
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("luckycatAddCommonParams", BridgeContext.class), "luckycatAppCommonParams", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("checkAppsInstalled", BridgeContext.class, JSONArray.class), "luckycatCheckAppsInstalled", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONArray.class, "pkg_list", null, false), });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("checkAppsInfo", BridgeContext.class, JSONArray.class), "luckycatCheckAppsInfo", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONArray.class, "pkg_list", null, false), });
                // activate takes a String and then a primitive int, so int.class is needed in the
                // lookup; "status" carries 0.
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("activate", BridgeContext.class, String.class, int.class), "luckycatActivate", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "scene", "", false), new BridgeParamInfo(0, int.class, "status", 0, false), });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("syncTime", BridgeContext.class, String.class), "luckycatSyncTime", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "scene", "", false), });
                // This is the two-argument overload of checkClipboard. The later "checkClipboard"
                // entry looks up the one-argument overload, and getDeclaredMethod tells the two
                // apart only by their parameter type lists.
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("checkClipboard", BridgeContext.class, boolean.class), "luckycatCheckClipboard", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, boolean.class, "is_forced", true, false), });
                // This is the four-parameter overload of copyToClipboard, reached through
                // "luckycatCopyToClipboard". The plain "copyToClipboard" name gets the
                // three-parameter overload, whose text parameter is named "content" instead of
                // "text".
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("copyToClipboard", BridgeContext.class, String.class, boolean.class, boolean.class), "luckycatCopyToClipboard", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text", "", false), new BridgeParamInfo(0, boolean.class, "is_append_end", false, false), new BridgeParamInfo(0, boolean.class, "is_forced", true, false), });
                // "text_zoom" is a primitive int that carries 0 as its value.
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("updateWebViewSetting", BridgeContext.class, int.class), "luckycatWebViewSettings", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, int.class, "text_zoom", 0, false), });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("sendRedDot", BridgeContext.class, String.class), "luckycatSendRedDot", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "key", "", false), });
                // startQrScan takes only the context and is registered as "luckycatScanQrcode".
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("startQrScan", BridgeContext.class), "luckycatScanQrcode", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("updateInviteCode", BridgeContext.class, String.class), "luckycatUpdateInviteCode", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "invite_code", "", false), });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("addCommonParams", BridgeContext.class), "appCommonParams", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("copyToClipboard", BridgeContext.class, String.class, boolean.class), "copyToClipboard", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "content", "", false), new BridgeParamInfo(0, boolean.class, "is_append_end", false, false), });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("openTreasureBox", BridgeContext.class), "openTreasureBox", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("signIn", BridgeContext.class), "signIn", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("awardToast", BridgeContext.class, String.class, boolean.class), "awardToast", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text", "", false), new BridgeParamInfo(0, boolean.class, "show_short", false, false), });
                // oldToast takes no BridgeContext, so its array has no BridgeParamInfo(1). The
                // name "toast" lands here on LuckyCatJsBridge, while "luckycatToast" is served by
                // PageBridge.toast.
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("oldToast", String.class, String.class), "toast", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "text", "", false), new BridgeParamInfo(0, String.class, "icon_type", "", false), });
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("checkClipboard", BridgeContext.class), "checkClipboard", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                // The name "check_apps_installed" is served by checkAppsInstalledForHelo, not by
                // checkAppsInstalled, although both take the same "pkg_list" array.
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("checkAppsInstalledForHelo", BridgeContext.class, JSONArray.class), "check_apps_installed", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONArray.class, "pkg_list", null, false), });
                // pageStateChange also has no context parameter, so its array holds just "type"
                // and "status".
                putSubscriberInfo(LuckyCatJsBridge.class, LuckyCatJsBridge.class.getDeclaredMethod("pageStateChange", String.class, int.class), "page_state_change", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "type", "", false), new BridgeParamInfo(0, int.class, "status", 0, false), });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // With 20 calls in this block, one missing method removes all of
                // LuckyCatJsBridge's registrations, including those added before the failing
                // lookup.
                sSubscriberInfoMap.remove(LuckyCatJsBridge.class);
            }
        } else if (clazz.equals(LuckyCatReportBridge.class)) {
            try {
                // sendEventLog takes an event name and then a JSONObject named "params", which
                // carries null.
                putSubscriberInfo(LuckyCatReportBridge.class, LuckyCatReportBridge.class.getDeclaredMethod("sendEventLog", BridgeContext.class, String.class, JSONObject.class), "luckycatSendLogV3", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "event_name", "", false), new BridgeParamInfo(0, JSONObject.class, "params", null, false), });
                // The plural names take a JSONArray ("events", or "reports" below) instead of a
                // single object.
                putSubscriberInfo(LuckyCatReportBridge.class, LuckyCatReportBridge.class.getDeclaredMethod("sendEventLogs", BridgeContext.class, JSONArray.class), "luckycatSendLogV3s", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONArray.class, "events", null, false), });
                putSubscriberInfo(LuckyCatReportBridge.class, LuckyCatReportBridge.class.getDeclaredMethod("sendCustomReport", BridgeContext.class, JSONObject.class), "luckycatSendCustomReport", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONObject.class, "data", null, false), });
                putSubscriberInfo(LuckyCatReportBridge.class, LuckyCatReportBridge.class.getDeclaredMethod("sendCustomReports", BridgeContext.class, JSONArray.class), "luckycatSendCustomReports", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONArray.class, "reports", null, false), });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(LuckyCatReportBridge.class);
            }
        } else if (clazz.equals(RewardVideoBridge.class)) {
            try {
                // RewardVideoBridge has one call, taking the context and then a JSONObject named
                // "data".
                putSubscriberInfo(RewardVideoBridge.class, RewardVideoBridge.class.getDeclaredMethod("showExcitingVideoAd", BridgeContext.class, JSONObject.class), "luckycatShowRewardVideoAd", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, JSONObject.class, "data", null, false), });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(RewardVideoBridge.class);
            }
        } else if (clazz.equals(AppAdBridge.class)) {
            try {
                // Every AppAdBridge method takes the JSONObject first and the context second, so
                // each array starts with the "data" entry.
                putSubscriberInfo(AppAdBridge.class, AppAdBridge.class.getDeclaredMethod("subscribeApp", JSONObject.class, BridgeContext.class), "luckycatSubscribeAppAd", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, JSONObject.class, "data", null, false), new BridgeParamInfo(1),  });
                putSubscriberInfo(AppAdBridge.class, AppAdBridge.class.getDeclaredMethod("unSubscribeApp", JSONObject.class, BridgeContext.class), "luckycatUnSubscribeAppAd", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, JSONObject.class, "data", null, false), new BridgeParamInfo(1),  });
                putSubscriberInfo(AppAdBridge.class, AppAdBridge.class.getDeclaredMethod("downloadApp", JSONObject.class, BridgeContext.class), "luckycatDownloadAppAd", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, JSONObject.class, "data", null, false), new BridgeParamInfo(1),  });
                putSubscriberInfo(AppAdBridge.class, AppAdBridge.class.getDeclaredMethod("cancelDownloadApp", JSONObject.class, BridgeContext.class), "luckycatCancelDownloadAppAd", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, JSONObject.class, "data", null, false), new BridgeParamInfo(1),  });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(AppAdBridge.class);
            }
        } else if (clazz.equals(LuckyCatStepBridge.class)) {
            try {
                // The three step calls take only the context, so each array holds one
                // BridgeParamInfo(1).
                putSubscriberInfo(LuckyCatStepBridge.class, LuckyCatStepBridge.class.getDeclaredMethod("isSupportPedometer", BridgeContext.class), "luckycatIsStepCountSupport", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(LuckyCatStepBridge.class, LuckyCatStepBridge.class.getDeclaredMethod("registerPedometerListener", BridgeContext.class), "luckycatRegisterStepListener", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(LuckyCatStepBridge.class, LuckyCatStepBridge.class.getDeclaredMethod("unRegisterPedometerListener", BridgeContext.class), "luckycatUnregisterStepListener", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(LuckyCatStepBridge.class);
            }
        } else if (clazz.equals(PageBridge.class)) {
            try {
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("getStatusBarHeight", BridgeContext.class), "luckycatGetStatusBarHeight", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                // The name "get_status_bar_height" is served by getStatusBarHeightOld, beside the
                // "luckycatGetStatusBarHeight" entry above it.
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("getStatusBarHeightOld", BridgeContext.class), "get_status_bar_height", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                // changeStatusBarColor takes two colour strings, "text_color" then "bg_color". The
                // "statusBar" name goes to changeStatusBarColorOld, which takes a single "color".
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("changeStatusBarColor", BridgeContext.class, String.class, String.class), "luckycatSetStatusBar", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text_color", "", false), new BridgeParamInfo(0, String.class, "bg_color", "", false), });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("changeStatusBarColorOld", BridgeContext.class, String.class), "statusBar", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "color", "", false), });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("hideView", BridgeContext.class, String.class), "luckycatHideView", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "view", "", false), });
                // The name "openPage" maps to openPolarisPage, which takes the URL before the
                // context.
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("openPolarisPage", String.class, BridgeContext.class), "openPage", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "url", "", false), new BridgeParamInfo(1),  });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("webPageReady", BridgeContext.class, boolean.class), "luckycatWebPageReady", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, boolean.class, "is_ready", false, false), });
                // "luckycatClose" calls close, while the bridge name "close" on the next entry
                // calls closePage. The names cross over, so swapping the Java names would change
                // which method each call reaches.
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("close", BridgeContext.class), "luckycatClose", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("closePage", BridgeContext.class), "close", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                // The context sits in the middle here: url, context, need_common_params. The
                // BridgeParamInfo array mirrors that exact order.
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("pageReload", String.class, BridgeContext.class, boolean.class), "luckycatPageReload", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "url", "", false), new BridgeParamInfo(1), new BridgeParamInfo(0, boolean.class, "need_common_params", false, false), });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("toast", BridgeContext.class, String.class), "luckycatToast", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "text", "", false), });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("openLuckyCatSchema", String.class, BridgeContext.class), "luckycatOpenSchema", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "schema", "", false), new BridgeParamInfo(1),  });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("openApp", BridgeContext.class, String.class, String.class, String.class), "luckycatOpenApp", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "pkg_name", "", false), new BridgeParamInfo(0, String.class, "class_name", "", false), new BridgeParamInfo(0, String.class, "url", "", false), });
                // The parameter order is pkg_name, then the context, then a JSONArray named
                // "market_pkg_list".
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("openAppMarket", String.class, BridgeContext.class, JSONArray.class), "luckycatOpenAppMarket", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(0, String.class, "pkg_name", "", false), new BridgeParamInfo(1), new BridgeParamInfo(0, JSONArray.class, "market_pkg_list", null, false), });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("openThirdPage", BridgeContext.class, String.class), "openThirdPage", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "url", "", false), });
                putSubscriberInfo(PageBridge.class, PageBridge.class.getDeclaredMethod("pauseWebview", BridgeContext.class), "luckycatPauseWebview", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // A failure anywhere in this block removes all 16 PageBridge registrations.
                sSubscriberInfoMap.remove(PageBridge.class);
            }
        } else if (clazz.equals(LoginBridge.class)) {
            try {
                putSubscriberInfo(LoginBridge.class, LoginBridge.class.getDeclaredMethod("isLogin", BridgeContext.class), "luckycatIsLogin", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                // "is_login" is served by isLoginOld, and "login" below by loginOld. Each pairs
                // with a "luckycat" name served by isLogin or login.
                putSubscriberInfo(LoginBridge.class, LoginBridge.class.getDeclaredMethod("isLoginOld", BridgeContext.class), "is_login", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1),  });
                putSubscriberInfo(LoginBridge.class, LoginBridge.class.getDeclaredMethod("login", BridgeContext.class, String.class, String.class), "luckycatLogin", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "platform", "", false), new BridgeParamInfo(0, String.class, "enter_from", "", false), });
                // loginOld has the same signature and parameter names as login, so only the Java
                // method name tells them apart.
                putSubscriberInfo(LoginBridge.class, LoginBridge.class.getDeclaredMethod("loginOld", BridgeContext.class, String.class, String.class), "login", "protected", "ASYNC", new BridgeParamInfo[]{new BridgeParamInfo(1), new BridgeParamInfo(0, String.class, "platform", "", false), new BridgeParamInfo(0, String.class, "enter_from", "", false), });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(LoginBridge.class);
            }
        }
    }

    /**
     * 获取映射关系
     */
    private void getSubscriberClassMap() {
        // Each block of puts mirrors one branch of putSubscriberInfoMap. A name registered there
        // but missing here is never reached by getSubscriberInfoMap, which registers only classes
        // it finds through this map.
        try {
            // On a second run, HashMap.put stores the same class again, so calling this method
            // more than once leaves the map unchanged.
            sClassNameMap.put("luckycatAuthWX",AuthBridge.class);
            sClassNameMap.put("wx_auth",AuthBridge.class);
            sClassNameMap.put("luckycatAuthAlipay",AuthBridge.class);
        } catch (Exception e) {
            // The error is only logged, and the next block still runs.
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatDirectShare",ShareBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatAddCalendarEvent",CalendarBridge.class);
            sClassNameMap.put("luckycatCheckCalendarEvent",CalendarBridge.class);
            sClassNameMap.put("luckycatDeleteCalendarEvent",CalendarBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatRequestNetwork",NetworkBridge.class);
            sClassNameMap.put("safeHttpRequest",NetworkBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatAppCommonParams",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatCheckAppsInstalled",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatCheckAppsInfo",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatActivate",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatSyncTime",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatCheckClipboard",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatCopyToClipboard",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatWebViewSettings",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatSendRedDot",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatScanQrcode",LuckyCatJsBridge.class);
            sClassNameMap.put("luckycatUpdateInviteCode",LuckyCatJsBridge.class);
            sClassNameMap.put("appCommonParams",LuckyCatJsBridge.class);
            sClassNameMap.put("copyToClipboard",LuckyCatJsBridge.class);
            sClassNameMap.put("openTreasureBox",LuckyCatJsBridge.class);
            sClassNameMap.put("signIn",LuckyCatJsBridge.class);
            sClassNameMap.put("awardToast",LuckyCatJsBridge.class);
            // "toast" leads to LuckyCatJsBridge, while "luckycatToast" further down leads to
            // PageBridge.
            sClassNameMap.put("toast",LuckyCatJsBridge.class);
            sClassNameMap.put("checkClipboard",LuckyCatJsBridge.class);
            sClassNameMap.put("check_apps_installed",LuckyCatJsBridge.class);
            sClassNameMap.put("page_state_change",LuckyCatJsBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatSendLogV3",LuckyCatReportBridge.class);
            sClassNameMap.put("luckycatSendLogV3s",LuckyCatReportBridge.class);
            sClassNameMap.put("luckycatSendCustomReport",LuckyCatReportBridge.class);
            sClassNameMap.put("luckycatSendCustomReports",LuckyCatReportBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatShowRewardVideoAd",RewardVideoBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatSubscribeAppAd",AppAdBridge.class);
            sClassNameMap.put("luckycatUnSubscribeAppAd",AppAdBridge.class);
            sClassNameMap.put("luckycatDownloadAppAd",AppAdBridge.class);
            sClassNameMap.put("luckycatCancelDownloadAppAd",AppAdBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatIsStepCountSupport",LuckyCatStepBridge.class);
            sClassNameMap.put("luckycatRegisterStepListener",LuckyCatStepBridge.class);
            sClassNameMap.put("luckycatUnregisterStepListener",LuckyCatStepBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("luckycatGetStatusBarHeight",PageBridge.class);
            sClassNameMap.put("get_status_bar_height",PageBridge.class);
            sClassNameMap.put("luckycatSetStatusBar",PageBridge.class);
            sClassNameMap.put("statusBar",PageBridge.class);
            sClassNameMap.put("luckycatHideView",PageBridge.class);
            sClassNameMap.put("openPage",PageBridge.class);
            sClassNameMap.put("luckycatWebPageReady",PageBridge.class);
            sClassNameMap.put("luckycatClose",PageBridge.class);
            // The bare name "close" belongs to PageBridge, where it is served by closePage.
            sClassNameMap.put("close",PageBridge.class);
            sClassNameMap.put("luckycatPageReload",PageBridge.class);
            sClassNameMap.put("luckycatToast",PageBridge.class);
            sClassNameMap.put("luckycatOpenSchema",PageBridge.class);
            sClassNameMap.put("luckycatOpenApp",PageBridge.class);
            sClassNameMap.put("luckycatOpenAppMarket",PageBridge.class);
            sClassNameMap.put("openThirdPage",PageBridge.class);
            sClassNameMap.put("luckycatPauseWebview",PageBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The four login names complete the map; every call name registered in
            // putSubscriberInfoMap has an entry here.
            sClassNameMap.put("luckycatIsLogin",LoginBridge.class);
            sClassNameMap.put("is_login",LoginBridge.class);
            sClassNameMap.put("luckycatLogin",LoginBridge.class);
            sClassNameMap.put("login",LoginBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取映射关系
     * @param SClassNameMap
     */
    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> SClassNameMap) {
        // Always refills the static name map first, so the caller receives every name even if no
        // lookup has happened yet.
        getSubscriberClassMap();
        // putAll copies the current entries, replacing any same-named keys already in the caller's
        // map. Later additions to sClassNameMap do not appear in SClassNameMap.
        SClassNameMap.putAll(sClassNameMap);
    }

    /**
     * 根据方法名获取注册信息
     * @param fullMethodTypeMap
     * @param fullMethodName
     */
    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> fullMethodTypeMap, String fullMethodName) {
        // The name map is filled only when it is found empty, which normally means on the first
        // lookup; later calls reuse it.
        if(sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        // An unknown name registers nothing, but the caller still receives whatever is already
        // registered.
        if(sClassNameMap.containsKey(fullMethodName)) {
            // For example, "is_login" resolves to LoginBridge, which registers isLogin,
            // isLoginOld, login and loginOld together.
            putSubscriberInfoMap(sClassNameMap.get(fullMethodName));
        }
        // Copies every class registered so far, not only the one for fullMethodName. After lookups
        // for "is_login" and "toast", the caller gets entries for both LoginBridge and
        // LuckyCatJsBridge.
        fullMethodTypeMap.putAll(sSubscriberInfoMap);
    }

    // Adds the method to the class's subscriber info, creating the entry on first use.
    public static void putSubscriberInfo(Class<?> clazz, Method method, String methodName, String type, String threadMode, BridgeParamInfo[] bridgeParamInfos){
        // setAccessible runs before the entry is stored, so a later reflective call can reach the
        // method even if it is not public.
        method.setAccessible(true);
        SubscriberInfo subscriberInfo;
        // A class's first method creates its SubscriberInfo, and later methods of the same class
        // are added to that same object.
        if (sSubscriberInfoMap.containsKey(clazz)){
            subscriberInfo = sSubscriberInfoMap.get(clazz);
        }else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(clazz, subscriberInfo);
        }
        // The method is stored under the bridge call name, which is also kept inside the
        // BridgeMethodInfo along with the type, threadMode and parameter descriptions.
        subscriberInfo.putMethodInfo(methodName, new BridgeMethodInfo(method, methodName, type, threadMode, bridgeParamInfos));
    }

}
