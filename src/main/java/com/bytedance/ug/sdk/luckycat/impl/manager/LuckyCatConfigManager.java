/*
 * Holds the host app's configuration and delegates for the SDK as one process-wide instance,
 * answering settings queries and forwarding calls to host-supplied delegates. init copies every
 * delegate from an AppBuilder and takes a snapshot of the AppConfig from the account delegate.
 * Most getters read that snapshot or a delegate and fall back to a fixed default when the source
 * is null. Endpoint URLs are all built on getUrlPrefix from the config delegate's host, API path
 * and request version. The remaining methods forward web view, event, permission and navigation
 * calls to the matching delegate and do nothing when it is absent. Fields are public and plain,
 * and until init runs (or they are set directly) every delegate is null, so every getter returns
 * its default.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.bytedance.common.utility.DisplayUtils;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.UrlChecker;
import com.bytedance.ug.sdk.luckycat.api.callback.DialogListener;
import com.bytedance.ug.sdk.luckycat.api.callback.EventListener;
import com.bytedance.ug.sdk.luckycat.api.callback.JsonCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatLoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.PermissionCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RequestCallback;
import com.bytedance.ug.sdk.luckycat.api.config.AppBuilder;
import com.bytedance.ug.sdk.luckycat.api.delegate.AccountDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.AppInfoDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.ConfigDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.EventDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.JsBridgeDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.JsDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.JsonDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.LocaleDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.LuckyCatAdListener;
import com.bytedance.ug.sdk.luckycat.api.delegate.LuckyCatNavListener;
import com.bytedance.ug.sdk.luckycat.api.delegate.LuckyCatShareListener;
import com.bytedance.ug.sdk.luckycat.api.delegate.PageDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.PermissionDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.RedPacketDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.ResourceDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.StatusDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.TaskDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.TextDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.WebPageDelegate;
import com.bytedance.ug.sdk.luckycat.api.delegate.WebResourceDelegate;
import com.bytedance.ug.sdk.luckycat.api.resource.ResourceKey;
import com.bytedance.ug.sdk.luckycat.api.resource.Resource2;
import com.bytedance.ug.sdk.luckycat.api.view.LuckyCatHostView;
import com.bytedance.ug.sdk.luckycat.api.view.PopupView;
import com.bytedance.ug.sdk.luckycat.api.view.ProfitRemindView;
import com.bytedance.ug.sdk.luckycat.api.view.RedDotView;
import com.bytedance.ug.sdk.luckycat.api.view.TabView;
import com.bytedance.ug.sdk.luckycat.api.view.WidgetView;
import com.bytedance.ug.sdk.luckycat.api.model.AppConfig;
import com.bytedance.ug.sdk.luckycat.api.model.BigRedPacketDialogInfo;
import com.bytedance.ug.sdk.luckycat.api.model.EventModel;
import com.bytedance.ug.sdk.luckycat.api.model.PageData;
import com.bytedance.ug.sdk.luckycat.impl.redpacket.BigRedPacketManager;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.ErrorView;
import com.bytedance.ug.sdk.luckycat.impl.model.StatisticsManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.impl.utils.IntentChecker;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatDataParser;
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reached only through getInstance; the private constructor leaves InstanceHolder as the sole
 * creator of the single instance.
 */
public class LuckyCatConfigManager {

    /**
     * Copied from builder.isInitialized() in init rather than set to true by init itself, so it
     * stays false if the builder reports false; when true, init also raises the logger level.
     */
    public volatile boolean initialized;
    public boolean debugMode;
    public Application application;
    public Context context;
    /**
     * Cache for getStatusBarHeight; any value of zero or below means "not measured yet" and
     * triggers a new measurement on the next call.
     */
    public int statusBarHeight = 0;
    @Nullable
    public AppConfig appConfig;
    @Nullable
    public AppInfoDelegate appInfoDelegate;
    @Nullable
    public ConfigDelegate configDelegate;
    @Nullable
    public AccountDelegate accountDelegate;
    @Nullable
    public RedPacketDelegate redPacketDelegate;
    @Nullable
    public LuckyCatShareListener viewDelegate;
    @Nullable
    public TaskDelegate taskDelegate;
    @Nullable
    public JsDelegate jsDelegate;
    @Nullable
    public WebResourceDelegate resourceDelegate;
    @Nullable
    public LuckyCatAdListener webViewDelegate;
    @Nullable
    public PageDelegate pageDelegate;
    @Nullable
    public EventDelegate eventDelegate;
    @Nullable
    public PermissionDelegate permissionDelegate;
    @Nullable
    public ResourceDelegate resourceLoaderDelegate;
    @Nullable
    public JsonDelegate jsonDelegate;
    @Nullable
    public LuckyCatNavListener urlDelegate;
    @Nullable
    public StatusDelegate statusDelegate;
    @Nullable
    public WebPageDelegate webPageDelegate;
    @Nullable
    public JsBridgeDelegate jsBridgeDelegate;
    @Nullable
    public TextDelegate textDelegate;
    @Nullable
    public LocaleDelegate localeDelegate;

    private LuckyCatConfigManager() {
    }

    /**
     * The instance is created in InstanceHolder's static initializer, so the first call here loads
     * that class and builds the object under the JVM's class-initialization locking.
     */
    public static LuckyCatConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public Context getContext() {
        // Prefers the application context stored by init or initContext and falls back to the
        // Application; both are null before either method runs.
        return null != context ? context : application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * True exactly when dispatchJsonEvent will forward an event instead of returning false.
     */
    public boolean hasJsonDispatcher() {
        return null != jsonDelegate;
    }

    public boolean isPopupEnabled() {
        return appConfig != null && appConfig.isPopupEnabled();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Unlike the string getters below, this returns null rather than an empty value when no config
     * delegate is set, so callers must check for null.
     */
    public List<String> getUrlWhitelist() {
        List<String> result = null;
        if (configDelegate != null) {
            result = configDelegate.getUrlWhitelist();
        }
        return result;
    }

    public boolean isHostEnabled() {
        return null != appConfig && appConfig.isHostEnabled();
    }

    /**
     * An empty array only when no appConfig is held; otherwise the config's array is returned as
     * it comes.
     */
    public JSONArray getBridgeApis() {
        JSONArray result = new JSONArray();
        if (null != appConfig) {
            result = appConfig.getBridgeApis();
        }
        return result;
    }

    public int getPollInterval() {
        int result = 0;
        if (null != appConfig) {
            result = appConfig.getPollInterval();
        }
        return result;
    }

    public boolean isPollEnabled() {
        boolean result = false;
        if (null != appConfig) {
            result = appConfig.isPollEnabled();
        }
        return result;
    }

    public int getRetryCount() {
        int result = 0;
        if (null != appConfig) {
            result = appConfig.getRetryCount();
        }
        return result;
    }

    public Locale getLocale() {
        Locale result = null;
        if (null != localeDelegate) {
            result = localeDelegate.getLocale();
        }
        return result;
    }

    /**
     * Reads the config delegate's host, the same value getUrlPrefix puts at the start of every
     * endpoint URL; empty without a config delegate.
     */
    public String getChannel() {
        String result = "";
        if (null != configDelegate) {
            result = configDelegate.getHost();
        }
        return result;
    }

    public String getAppKey() {
        String result = "";
        if (null != appInfoDelegate) {
            result = appInfoDelegate.getAppKey();
        }
        return result;
    }

    public int getAid() {
        int result = 0;
        if (null != accountDelegate) {
            result = accountDelegate.getAid();
        }
        return result;
    }

    public String getDeviceId() {
        String result = "";
        if (null != accountDelegate) {
            result = accountDelegate.getDeviceId();
        }
        return result;
    }

    public String getToken() {
        String result = "";
        if (null != accountDelegate) {
            result = accountDelegate.getToken();
        }
        return result;
    }

    /**
     * Measures lazily with the context field (not getContext()) and caches only positive results;
     * e.g. a first measurement of 72 is stored and later calls return 72 without measuring, while
     * a result of 0 is stored but remeasured on the next call.
     */
    public int getStatusBarHeight() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        } else {
            statusBarHeight = DisplayUtils.getStatusBarHeight(this.context, false);
            return statusBarHeight;
        }
    }

    /**
     * Asks the account delegate for a fresh AppConfig instead of using the appConfig snapshot, so
     * a config the delegate changes after init shows here; false when either the delegate or its
     * config is null.
     */
    public boolean isShowTaskTab() {
        boolean result = false;
        if (null != accountDelegate) {
            AppConfig config = accountDelegate.getAppConfig();
            if (null != config) {
                result = config.isShowTaskTab();
            }
        }
        return result;
    }

    /**
     * Same fresh lookup as isShowTaskTab; returns false early when either the account delegate or
     * its config is missing.
     */
    public boolean isEnableAutoLogin() {
        if (null != accountDelegate) {
            AppConfig config = accountDelegate.getAppConfig();
            if (null != config) {
                return config.isEnableAutoLogin();
            }
        }
        return false;
    }

    /**
     * Empty string when no account delegate or config exists; otherwise the fresh config's default
     * tab is returned unchanged.
     */
    public String getDefaultTab() {
        String result = "";
        if (null != accountDelegate) {
            AppConfig config = accountDelegate.getAppConfig();
            if (null != config) {
                result = config.getDefaultTab();
            }
        }
        return result;
    }

    /**
     * Fresh AppConfig lookup, defaulting to false like the other tab settings.
     */
    public boolean isEnableTabPreload() {
        boolean result = false;
        if (null != accountDelegate) {
            AppConfig config = accountDelegate.getAppConfig();
            if (null != config) {
                result = config.isEnableTabPreload();
            }
        }
        return result;
    }

    public boolean isEnableCustomTab() {
        boolean result = false;
        if (null != accountDelegate) {
            AppConfig config = accountDelegate.getAppConfig();
            if (null != config) {
                result = config.isEnableCustomTab();
            }
        }
        return result;
    }

    public boolean isEnablePreload() {
        boolean result = false;
        if (null != accountDelegate) {
            AppConfig config = accountDelegate.getAppConfig();
            if (null != config) {
                result = config.isEnablePreload();
            }
        }
        return result;
    }

    /**
     * Every endpoint below appends a fixed relative path to getUrlPrefix; e.g. host H, API path P
     * and version v1 give H/P/v1/task/done/ before formatUrl adjusts the prefix.
     */
    public String getBaseUrl() {
        return getUrlPrefix() + "task/done/";
    }

    public String getTaskLuckyDrawUrl() {
        return getUrlPrefix() + "task/luck_draw";
    }

    public String getRedPacketDoneUrl() {
        return getUrlPrefix() + "task/done/redpack";
    }

    public String getKvsUrl() {
        return getUrlPrefix() + "widget/kvs";
    }

    /**
     * Falls back to popup/mentor_notify when the configured path is empty or null;
     * getProfitRemindPath covers only a missing appConfig, so this check covers a config that
     * returns an empty path.
     */
    public String getMentorNotifyUrl() {
        String path = getProfitRemindPath();
        if (TextUtils.isEmpty(path)) {
            path = "popup/mentor_notify";
        }
        return getUrlPrefix() + path;
    }

    public String getPopupUrl() {
        return getUrlPrefix() + "popup/get";
    }

    /**
     * Same empty-path fallback as getMentorNotifyUrl, here to widget/entry when the red dot path
     * from the config is empty or null.
     */
    public String getWidgetEntryUrl() {
        String path = getRedDotPath();
        if (TextUtils.isEmpty(path)) {
            path = "widget/entry";
        }
        return getUrlPrefix() + path;
    }

    public String getGeckoConfigUrl() {
        return getUrlPrefix() + "gecko/get_gecko_conf";
    }

    /**
     * Logs the resolved flag to both the SDK logger and DebugLog; false without an appConfig.
     */
    public boolean isPedometerEnabled() {
        boolean result = false;
        if (null != appConfig) {
            result = appConfig.isEnablePedometer();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnablePedometer:" + result);
        DebugLog.info("LuckyCatConfigManager", "isEnablePedometer:" + result);
        return result;
    }

    public boolean isRedDotEnabled() {
        boolean result = false;
        if (null != appConfig) {
            result = appConfig.isEnableRedDot();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableRedDot:" + result);
        DebugLog.info("LuckyCatConfigManager", "isEnableRedDot:" + result);
        return result;
    }

    public boolean isPopUpDialogEnabled(){
        boolean result = false;
        if (null != appConfig) {
            result = appConfig.isEnablePopUpDialog();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnablePopUpDialog:" + result);
        DebugLog.info("LuckyCatConfigManager", "isEnablePopUpDialog:" + result);
        return result;
    }

    public boolean isProfitRemindEnabled() {
        boolean result = false;
        if (null != appConfig) {
            result = appConfig.isEnableProfitRemindDialog();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableProfitRemindDialog:" + result);
        DebugLog.info("LuckyCatConfigManager", "isEnableProfitRemindDialog:" + result);
        return result;
    }

    /**
     * Empty string without an appConfig; otherwise the config's value is passed through as is,
     * null included.
     */
    public String getRedPacketDefaultData() {
        String result = "";
        if(null != appConfig) {
            result = appConfig.getRedPacketDialogDefaultData();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "getRedPacketDialogDefaultData:" + result);
        DebugLog.info("LuckyCatConfigManager", "getRedPacketDialogDefaultData:" + result);
        return result;
    }

    /**
     * Defaults to true, not false, when no appConfig is held; several flags below share that
     * default, so check each getter's starting value before changing one.
     */
    public boolean isWebViewTimeoutEnabled() {
        boolean result = true;
        if(null != appConfig) {
            result = appConfig.isEnableWebViewTimeOut();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableWebViewTimeOut:" + result);
        DebugLog.info("LuckyCatConfigManager", "isEnableWebViewTimeOut:" + result);
        return result;
    }

    /**
     * Defaults to true without an appConfig and, unlike its neighbours, logs only to the SDK
     * logger.
     */
    public boolean isForceBigRedPacketData() {
        boolean result = true;
        if(null != appConfig) {
            result = appConfig.isForceDependBigRedPacketData();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isForceDependBigRedPacketData:" + result);
        return result;
    }

    public boolean isBigRedPacketDependDid() {
        boolean result = true;
        if(null != appConfig) {
            result = appConfig.isBigRedPacketDependDid();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isBigRedPacketDependDid:" + result);
        return result;
    }

    /**
     * True without an appConfig, so the red packet is shown by default.
     */
    public boolean isRedPacketShown(){
        boolean result = true;
        if(null != appConfig) {
            result = appConfig.isShowRedPacket();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isShowRedPacket:" + result);
        return result;
    }

    /**
     * Defaults to false, unlike the neighbouring did dependency flag, which defaults to true.
     */
    public boolean isBigRedPacketDependIid() {
        boolean result = false;
        if(null != appConfig) {
            result = appConfig.isBigRedPacketDependIid();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isBigRedPacketDependIid:" + result);
        return result;
    }

    /**
     * Defaults to true without an appConfig.
     */
    public boolean isSendOldEventData() {
        boolean result = true;
        if(null != appConfig) {
            result = appConfig.isSendOldEventData();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isSendOldEventData:" + result);
        DebugLog.info("LuckyCatConfigManager", "isSendOldEventData:" + result);
        return result;
    }

    public boolean isWebViewPreCreate() {
        boolean result = false;
        if(null != appConfig) {
            result = appConfig.isWebViewPreCreate();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isWebViewPreCreate:" + result);
        DebugLog.info("LuckyCatConfigManager", "isWebViewPreCreate:" + result);
        return result;
    }

    /**
     * Returns -1 when no appConfig is held; otherwise whatever zoom value the config holds.
     */
    public int getWebViewTextZoom() {
        int result = -1;
        if(null != appConfig) {
            result = appConfig.getWebViewTextZoom();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "webviewTextZoom:" + result);
        return result;
    }

    /**
     * Defaults to 10 without an appConfig; the unit is whatever the config and its callers agree
     * on, as this method only passes the number through.
     */
    public int getWebViewTimeout() {
        int result = 10;
        if(null != appConfig) {
            result = appConfig.getWebViewTimeOut();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "webviewTimeOut:" + result);
        return result;
    }

    /**
     * Defaults to 5 without an appConfig.
     */
    public int getWebViewTabDetectBlankTime() {
        int result = 5;
        if(null != appConfig) {
            result = appConfig.getWebViewTabDetectBlankTime();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "webviewTabDetectBlankTime:" + result);
        return result;
    }

    /**
     * Null without an appConfig, so callers must check before reading keys.
     */
    public JSONObject getCalendarReminderConfig() {
        JSONObject result = null;
        if(null != appConfig) {
            result = appConfig.getCalendarReminderConfig();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "calendarReminderConfig:" + result);
        return result;
    }

    public boolean isSwipeOverlayUsed() {
        boolean result = false;
        if (null != appConfig) {
            result = appConfig.isUseSwipeOverlay();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isUseSwipeOverlay:" + result);
        return result;
    }

    /**
     * Defaults to widget/entry only when appConfig is null; a config that returns empty is handled
     * by getWidgetEntryUrl.
     */
    public String getRedDotPath() {
        String result = "widget/entry";
        if (null != appConfig) {
            result = appConfig.getRedDotPath();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "getRedDotPath:" + result);
        return result;
    }

    public String getProfitRemindPath() {
        String result = "popup/mentor_notify";
        if (null != appConfig) {
            result = appConfig.getProfitRemindPath();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "getProfitRemindPath:" + result);
        return result;
    }

    /**
     * Clipboard read and write default to true while outside and secure access default to false
     * when no appConfig is held.
     */
    public boolean isClipboardReadEnabled() {
        boolean result = true;
        if (null != appConfig) {
            result = appConfig.isEnableClipboardRead();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableClipboardRead:" + result);
        return result;
    }

    public boolean isClipboardOutsideEnabled() {
        boolean result = false;
        if (null != appConfig) {
            result = appConfig.isEnableClipboardOutside();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableClipboardOutside:" + result);
        return result;
    }

    public boolean isClipboardSecureEnabled() {
        boolean result = false;
        if (null != appConfig) {
            result = appConfig.isEnableClipboardSecure();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableClipboardOutside:" + result);
        return result;
    }

    public boolean isClipboardWriteEnabled() {
        boolean result = true;
        if (null != appConfig) {
            result = appConfig.isEnableClipboardWrite();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableClipboardWrite:" + result);
        return result;
    }

    public boolean isWebViewLoadingEnabled() {
        boolean result = true;
        if (null != appConfig) {
            result = appConfig.isEnableShowWebViewLoading();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableShowWebViewLoading:" + result);
        return result;
    }

    /**
     * Defaults to true without an appConfig and logs to both loggers.
     */
    public boolean isPedometerSupportXiaomi() {
        boolean result = true;
        if (null != appConfig) {
            result = appConfig.isPedometerSupportXiaomi();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isPedometerSupportXiaomi:" + result);
        DebugLog.info("LuckyCatConfigManager", "isPedometerSupportXiaomi:" + result);
        return result;
    }

    /**
     * Joins host, API path and request version with a slash after each, then passes the raw string
     * to formatUrl; segments are not checked for empty values or extra slashes, and without a
     * config delegate formatUrl receives an empty string.
     */
    public String getUrlPrefix() {
        StringBuilder builder = new StringBuilder();
        if (null != configDelegate) {
            builder.append(configDelegate.getHost());
            builder.append("/");
            builder.append(configDelegate.getApiPath());
            builder.append("/");
            builder.append(getUrlRequestVersion());
            builder.append("/");
        }
        return UrlUtils.formatUrl(builder.toString());
    }

    /**
     * Defaults to v1 without an appConfig; the value becomes the third segment of getUrlPrefix.
     */
    public String getUrlRequestVersion() {
        String result = "v1";
        if (null != appConfig) {
            result = appConfig.getUrlRequestVersion();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "getUrlRequestVersion:" + result);
        DebugLog.info("LuckyCatConfigManager", "getUrlRequestVersion:" + result);
        return result;
    }

    /**
     * Like getUrlPrefix but with the assets path and no version segment: host H and assets path A
     * give H/A/ before formatUrl.
     */
    public String getAssetsBaseUrl() {
        StringBuilder builder = new StringBuilder();
        if (null != configDelegate) {
            builder.append(configDelegate.getHost());
            builder.append("/");
            builder.append(configDelegate.getAssetsPath());
            builder.append("/");
        }
        return UrlUtils.formatUrl(builder.toString());
    }

    /**
     * False without an appConfig; the result is logged to both loggers on each call.
     */
    public boolean isBridge3Enabled() {
        boolean bridgeEnabled = false;
        if (null != appConfig) {
            bridgeEnabled = appConfig.isEnableBridge3();
        }

        LuckyCatLogger.debug("LuckyCatConfigManager", "enableBridge3: " + bridgeEnabled);
        DebugLog.info("LuckyCatConfigManager", "enableBridge3: " + bridgeEnabled);
        return bridgeEnabled;
    }

    public boolean isFissionEnabled() {
        boolean enabled = false;
        if (null != appConfig) {
            enabled = appConfig.isEnableFission();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "isEnableFission:" + enabled);
        DebugLog.info("LuckyCatConfigManager", "isEnableFission:" + enabled);
        return enabled;
    }

    /**
     * False without an app info delegate.
     */
    public boolean isDefaultFlag() {
        boolean flag = false;
        if (null != appInfoDelegate) {
            flag = appInfoDelegate.isDefaultFlag();
        }
        return flag;
    }

    /**
     * Returns an empty string when no appConfig exists or its task tab URL is empty; otherwise the
     * URL is formatted and then passed through wrapUrl with taskUrl set to true, which also aligns
     * aid and adds common parameters.
     */
    public String getTaskTabUrl() {
        LuckyCatLogger.debug("LuckyCatConfigManager", "task url");
        String url = null;
        if (null != appConfig) {
            url = appConfig.getTaskTabUrl();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "getTaskTabUrl" + url);
        DebugLog.info("LuckyCatConfigManager", "getTaskTabUrl" + url);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        String taskUrl = UrlUtils.formatUrl(builder.toString());
        taskUrl = wrapUrl(taskUrl, true);
        LuckyCatLogger.debug("LuckyCatConfigManager", "wrapTaskTabUrl" + url);
        DebugLog.info("LuckyCatConfigManager", "wrapTaskTabUrl" + url);
        return taskUrl;
    }

    /**
     * Sets the Application and its context and registers ActivityTracker on every call, even with
     * a null builder; each further call registers the tracker again and overwrites all delegates.
     */
    public void init(Application application, AppBuilder builder) {
        this.application = application;
        this.context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());

        // With a null builder, delegates, appConfig, initialized and debugMode keep their earlier
        // values.
        if (builder != null) {
            appInfoDelegate = builder.getAppInfoDelegate();
            configDelegate = builder.getConfigDelegate();
            accountDelegate = builder.getAccountDelegate();
            redPacketDelegate = builder.getRedPacketDelegate();
            viewDelegate = builder.getViewDelegate();
            taskDelegate = builder.getTaskDelegate();
            jsDelegate = builder.getJsDelegate();
            resourceDelegate = builder.getWebResourceDelegate();
            webViewDelegate = builder.getWebViewDelegate();
            pageDelegate = builder.getPageDelegate();
            eventDelegate = builder.getEventDelegate();
            permissionDelegate = builder.getPermissionDelegate();
            resourceLoaderDelegate = builder.getResourceDelegate();
            jsBridgeDelegate = builder.getJsBridgeDelegate();
            urlDelegate = builder.getUrlDelegate();
            // Assigned among the delegates; the log level check below depends on it.
            initialized = builder.isInitialized();
            statusDelegate = builder.getStatusDelegate();
            webPageDelegate = builder.getWebPageDelegate();
            jsonDelegate = builder.getJsonDelegate();
            textDelegate = builder.getTextDelegate();
            localeDelegate = builder.getLocaleDelegate();

            // Must run after accountDelegate is assigned above, since the snapshot comes from the
            // new delegate; without one, appConfig keeps its previous value, null on first init.
            if (accountDelegate != null) {
                appConfig = accountDelegate.getAppConfig();
            }

            if (initialized) {
                // Sets the SDK logger level to 3 only when the builder reports initialized.
                LuckyCatLogger.setLogLevel(3);
            }

            // Read last from the builder; setDebugMode can change it later without another init.
            debugMode = builder.isDebugMode();
        }
    }

    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    public void notifyApplication(Application application) {
        if (webPageDelegate != null) {
            webPageDelegate.notifyApplication(application);
        }
    }

    public void onTokenChanged(String token) {
        if (null != jsonDelegate) {
            jsonDelegate.onTokenChanged(token);
        }
    }

    /**
     * Two-step lookup shared by the view getters: the host view delegate first, then the default
     * delegate from ErrorViewHolder, returning null only when neither produces a view.
     */
    public RedDotView getRedDotView(Activity activity) {
        if (null != viewDelegate) {
            RedDotView view = viewDelegate.getRedDotView(activity);
            if (null != view) {
                return view;
            }
        }

        LuckyCatShareListener delegate = ErrorViewHolder.getDefaultDelegate();
        return null != delegate ? delegate.getRedDotView(activity) : null;
    }

    /**
     * Same host-then-default fallback as getRedDotView, for the widget view.
     */
    public WidgetView getWidgetView(Activity activity) {
        if (null != viewDelegate) {
            WidgetView view = viewDelegate.getWidgetView(activity);
            if (null != view) {
                return view;
            }
        }

        LuckyCatShareListener delegate = ErrorViewHolder.getDefaultDelegate();
        return null != delegate ? delegate.getWidgetView(activity) : null;
    }

    /**
     * Same fallback chain, for the profit remind view.
     */
    public ProfitRemindView getProfitRemindView(Activity activity) {
        if (null != viewDelegate) {
            ProfitRemindView view = viewDelegate.getProfitRemindView(activity);
            if (null != view) {
                return view;
            }
        }

        LuckyCatShareListener delegate = ErrorViewHolder.getDefaultDelegate();
        return null != delegate ? delegate.getProfitRemindView(activity) : null;
    }

    /**
     * Same fallback chain, for the popup view.
     */
    public PopupView getPopupView(Activity activity) {
        if (null != viewDelegate) {
            PopupView view = viewDelegate.getPopupView(activity);
            if (null != view) {
                return view;
            }
        }

        LuckyCatShareListener delegate = ErrorViewHolder.getDefaultDelegate();
        return null != delegate ? delegate.getPopupView(activity) : null;
    }

    /**
     * Same fallback chain, for the tab view.
     */
    public TabView getTabView(Activity activity) {
        if (null != viewDelegate) {
            TabView view = viewDelegate.getTabView(activity);
            if (null != view) {
                return view;
            }
        }

        LuckyCatShareListener delegate = ErrorViewHolder.getDefaultDelegate();
        return null != delegate ? delegate.getTabView(activity) : null;
    }

    @Nullable
    public Resource2 loadResource(ResourceKey key) {
        if (null != resourceLoaderDelegate) {
            return resourceLoaderDelegate.loadResource(key);
        }
        return null;
    }

    /**
     * Concatenates the custom user agent from appConfig after the given suffix; without an
     * appConfig the suffix is returned unchanged.
     */
    public String appendUserAgent(String suffixUA) {
        if (appConfig != null) {
            suffixUA += appConfig.getCustomUserAgent();
        }
        LuckyCatLogger.debug("LuckyCatConfigManager", "appendCustomUserAgent:" + suffixUA);
        return suffixUA;
    }

    /**
     * Never returns null: a missing delegate or a null view from it both lead to a new ErrorView
     * on the given context.
     */
    public LuckyCatHostView getErrorView(Context context) {
        LuckyCatHostView view = null;
        if (null != viewDelegate) {
            view = viewDelegate.getErrorView(context);
        }
        return null != view ? view : new ErrorView(context);
    }

    /**
     * The context must be non-null because its application context is taken first; the default
     * delegate is used only when no host view delegate exists, not when the host delegate shows
     * nothing.
     */
    public void showToast(Context context, String text) {
        Context applicationContext = context.getApplicationContext();
        if (null != viewDelegate) {
            viewDelegate.showToast(applicationContext, text);
            return;
        }

        LuckyCatShareListener delegate = ErrorViewHolder.getDefaultDelegate();
        if (null != delegate) {
            delegate.showToast(applicationContext, text);
        }
    }

    /**
     * Sets only the Application and context; unlike init it reads no delegates and registers no
     * activity tracker.
     */
    public void initContext(Application application) {
        this.application = application;
        context = application.getApplicationContext();
    }

    /**
     * For type big_red_packet the big red packet display is disabled before the page opens and
     * re-enabled only in onFail; after success, or when no app info delegate exists, it stays
     * disabled and the callback is not called.
     */
    public void openPage(Activity activity, String schema, final String type,
                         final LuckyCatLoginCallback callback) {
        if (!TextUtils.isEmpty(type) && type.equals("big_red_packet")) {
            BigRedPacketManager.getInstance().setEnableShow(false);
        }
        if (null != appInfoDelegate) {
            // Wraps the caller's callback so a null callback is tolerated and the failure path can
            // re-enable the red packet after notifying the caller.
            appInfoDelegate.openPage(activity, schema, type, new LuckyCatLoginCallback() {
                @Override
                public void onSuccess() {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (null != callback) {
                        callback.onFail(errCode, msg);
                    }
                    if (!TextUtils.isEmpty(type) && type.equals("big_red_packet")) {
                        BigRedPacketManager.getInstance().setEnableShow(true);
                    }
                }
            });
        }
    }

    /**
     * Resets the task state in StatisticsManager to 0 before delegating; without a task delegate
     * nothing is reset and the callback is never invoked.
     */
    public void requestTask(Context context, String url, String from, String taskKey,
                            int taskType, JSONObject rule,
                            RequestCallback callback) {
        if (null != taskDelegate) {
            StatisticsManager.setTaskState(0);
            // The wrapper lets callback be null: results are dropped and getExtra answers an empty
            // string.
            taskDelegate.requestTask(context, url, from, taskKey, taskType, rule, new RequestCallback() {
                @Override
                public void onResult(String key, boolean success, String message) {
                    if(null != callback){
                        callback.onResult(key, success, message);
                    }
                }

                @Override
                public void onResultWithData(String key, boolean success, String message, @Nullable JSONObject data) {
                    if(null != callback){
                        callback.onResultWithData(key, success, message, data);
                    }
                }

                @Override
                public String getExtra() {
                    if(null != callback){
                        return callback.getExtra();
                    }
                   return "";
                }
            });
        }
    }

    /**
     * Tries three routes in order: the SDK's own schema, the account delegate's openSchema, then a
     * system VIEW intent; without an account delegate it returns false even for URLs an external
     * app could open.
     */
    public boolean openUrl(Context context, String url) {
        // LuckyCat's own schema is handled internally
        if (UrlChecker.isLuckyCatSchema(url)) {
            String host = LuckyCatDataParser.getHost(url);
            LuckyCatDataParser.openSchema(context, url, host);
            return true;
        }
        if (null != accountDelegate) {
            // The external fallback runs only when the account delegate declines; e.g. a plain web
            // link it does not claim goes to openExternalUrl, which returns false when no app can
            // handle it.
            if (!accountDelegate.openSchema(context, url)) {
                return openExternalUrl(context, url);
            } else {
                return true;
            }
        }
        return false;
    }

    public void sendJsEvent(String eventName, JSONObject params) {
        if (null != jsDelegate) {
            jsDelegate.sendJsEvent(eventName, params);
        }
    }

    public void sendJsEventWithCode(int code, String host, String params) {
        if (null != jsDelegate) {
            jsDelegate.sendJsEventWithCode(code, host, params);
        }
    }

    public void sendEvent(EventModel eventModel) {
        if (null != jsDelegate) {
            jsDelegate.sendEvent(eventModel);
        }
    }

    /**
     * False when no red packet delegate is set; otherwise the delegate's result.
     */
    public boolean openRedPacket(Activity activity, BigRedPacketDialogInfo bigRedPacketDialogInfo) {
        if (null != redPacketDelegate) {
            return redPacketDelegate.openRedPacket(activity, bigRedPacketDialogInfo);
        } else {
            return false;
        }
    }

    /**
     * Applies the config delegate's wrapping first, then corrects aid, then adds common parameters
     * through UrlUtils, so the aid check sees parameters the delegate added.
     */
    public String wrapUrl(String url, boolean taskUrl) {
        if (null != configDelegate) {
            url = configDelegate.wrapUrl(url, taskUrl);
        }

        try {
            Uri uri = Uri.parse(url);
            String aid = uri.getQueryParameter("aid");
            // getAid gives 0 without an account delegate, so an existing aid is then rewritten to
            // 0; e.g. aid=5 with getAid 7 becomes aid=7, while a URL with no aid gets none added
            // here.
            String neededAid = String.valueOf(getAid());
            if (!TextUtils.isEmpty(aid) && !aid.equals(neededAid)) {
                url = UrlUtils.replaceQueryParam(url, "aid", neededAid);
            }

        } catch (Throwable throwable) {
            LuckyCatLogger.error("polaris", throwable.getMessage(), throwable);
        }

        return UrlUtils.addCommonParams(url);
    }

    /**
     * The map must be non-null because it is written even without a config delegate; the SDK keys
     * are put after the delegate's, so they replace any same-named entries it added.
     */
    public void addCommonParams(Map<String, String> map, boolean tokenRequired) {
        if (null != configDelegate) {
            configDelegate.addCommonParams(map, tokenRequired);
        }
        // Goes through the singleton, which is this same object, and may trigger the first status
        // bar measurement.
        map.put("status_bar_height", String.valueOf(LuckyCatConfigManager.getInstance().getStatusBarHeight()));
        map.put("luckycat_version_name", "3.3.0-rc.0.4-bugfix");
        map.put("luckycat_version_code", String.valueOf(330004));
    }

    /**
     * Uses the delegate's result only when it is non-empty; a null or empty answer, or no
     * delegate, returns the original URL.
     */
    public String processUrl(Context context, String url) {
        if (null != configDelegate) {
            String result = configDelegate.processUrl(context, url);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return url;
    }

    public void showDialog(Activity activity, DialogListener listener) {
        if (null != pageDelegate) {
            pageDelegate.showDialog(activity, listener);
        }
    }

    public void attachWebView(Activity activity, WebView webView, Map<String, BridgeHandler> bridgeHandlerMap, JsCallback callback) {
        if (null != webViewDelegate) {
            webViewDelegate.attachWebView(activity, webView, bridgeHandlerMap, callback);
        }
    }

    public void bindLifecycle(WebView webView, Lifecycle lifecycle) {
        if (null != webViewDelegate) {
            webViewDelegate.bindLifecycle(webView, lifecycle);
        }
    }

    public void addGlobalListener(EventListener eventListener) {
        if (null != eventDelegate) {
            eventDelegate.addGlobalListener(eventListener);
        }
    }

    public void addListener(String eventName, EventListener eventListener) {
        if (null != eventDelegate) {
            eventDelegate.addListener(eventName, eventListener);
        }
    }

    /**
     * False when no delegate exists or the array is null or empty; otherwise true only if every
     * permission is held, stopping at the first missing one, e.g. [A, B] with B missing returns
     * false after checking both.
     */
    public boolean checkPermissions(Context activity, String[] permissions) {
        if (permissionDelegate != null && permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if(!permissionDelegate.hasPermission(activity, permission)){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Without a permission delegate the callback is never invoked.
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if(null != permissionDelegate){
            permissionDelegate.requestPermissions(activity, permissions, callback);
        }
    }

    public void onPermissionResult(Activity activity, String[] permissions, int[] grantResults, boolean granted) {
        if (null != permissionDelegate) {
            permissionDelegate.onPermissionResult(activity, permissions, grantResults, granted);
        }
    }

    public void onUrlChanged(String url) {
        if (null != urlDelegate) {
            urlDelegate.onUrlChanged(url);
        }
    }

    public void onStatusChanged(String url, int action) {
        if (null != statusDelegate) {
            statusDelegate.onStatusChanged(url, action);
        }
    }

    public void setCookie(String cookies) {
        if (null != statusDelegate) {
            statusDelegate.setCookie(cookies);
        }
    }

    /** Ends the user agent of a web view about to load a page with suffixUA and the app's custom agent, once. */
    public void prepareWebView(WebView webView, String suffixUA) {
        String userAgent = webView.getSettings().getUserAgentString();
        String suffix = appendUserAgent(suffixUA);
        // Appends only when the current agent does not already end with the full suffix; e.g.
        // agent X with suffix S becomes XS, and a second call sees XS ends with S and leaves it.
        if (userAgent == null || !userAgent.endsWith(suffix)) {
            webView.getSettings().setUserAgentString(userAgent + suffix);
        }
    }

    /** A web view's container parameter (such as is_preload_container), written to the debug log. */
    public void setWebViewParam(WebView webView, String key, int value) {
        LuckyCatLogger.debug("LuckyCatConfigManager", "webview param " + key + ":" + value);
    }

    public void onWebViewCreated(WebView webView) {
        if (null != webPageDelegate) {
            webPageDelegate.onWebViewCreated(webView);
        }
    }

    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (null != webPageDelegate) {
            webPageDelegate.onReceivedError(webView, request, error);
        }
    }

    public void onReceivedLegacyError(WebView webView, int error, String description, String failingUrl) {
        if (null != webPageDelegate) {
            webPageDelegate.onReceivedLegacyError(webView, error, description, failingUrl);
        }
    }

    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (null != webPageDelegate) {
            webPageDelegate.onReceivedHttpError(webView, request, errorResponse);
        }
    }

    public void onProgressChanged(WebView webView, int progress) {
        if (null != webPageDelegate) {
            webPageDelegate.onProgressChanged(webView, progress);
        }
    }

    public void onPageLoadStage(WebView webView, BridgeCall callback, int stage) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageLoadStage(webView, callback, stage);
        }
    }

    public void onPageResult(WebView webView, PageData pageData) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageResult(webView, pageData);
        }
    }

    public void onPageTiming(WebView webView, BridgeCall callback) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageTiming(webView, callback);
        }
    }

    /**
     * True means only that the event was handed to the JSON delegate, not that it was handled;
     * false means there was no delegate.
     */
    public boolean dispatchJsonEvent(JSONObject jsonObject, JsonCallback callback) {
        if(null != jsonDelegate){
            jsonDelegate.dispatchJsonEvent(jsonObject, callback);
            return true;
        }else{
            return false;
        }
    }

    public void sendBridgeEvent(String eventName, JSONObject params) {
        if (null != jsBridgeDelegate) {
            jsBridgeDelegate.sendBridgeEvent(eventName, params);
        }
    }

    public void onPageProgress(WebView webView, String progress, int progressValue) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageProgress(webView, progress, progressValue);
        }
    }

    public void onPageDataReady(WebView webView, String stage, String errCode, String url, String status, String hash, String bundle) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageDataReady(webView, stage, errCode, url, status, hash, bundle);
        }
    }

    public void onNavigationEvent(WebView webView, String action, String tag, JSONObject params, JSONObject benchMark, JSONObject extra, boolean isReport) {
        if (null != webPageDelegate) {
            webPageDelegate.onNavigationEvent(webView, action, tag, params, benchMark, extra, isReport);
        }
    }

    public void onLoadUrl(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onLoadUrl(webView, url);
        }
    }

    public void onUrlLoaded(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onUrlLoaded(webView, url);
        }
    }

    public void onNewPage(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onNewPage(webView, url);
        }
    }

    public void onPageFinished(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageFinished(webView, url);
        }
    }

    public void onPageStarted(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageStarted(webView, url);
        }
    }

    public void onPageCommit(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageCommit(webView, url);
        }
    }

    public void onScrollChanged(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onScrollChanged(webView, url);
        }
    }

    public void onRequestUrl(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onRequestUrl(webView, url);
        }
    }

    public void onPageDestroy(WebView webView, String url) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageDestroy(webView, url);
        }
    }

    /**
     * Null when no resource delegate is set or the delegate declines, leaving the request to the
     * web view's normal loading.
     */
    public WebResourceResponse interceptRequest(WebView webView, WebResourceRequest request) {
        WebResourceResponse response = null;
        if (null != resourceDelegate) {
            response = resourceDelegate.interceptRequest(webView, request);
        }
        return response;
    }

    /**
     * Same as interceptRequest but keyed by URL string; null when there is no delegate.
     */
    public WebResourceResponse interceptUrlRequest(WebView webView, String url) {
        WebResourceResponse response = null;
        if (null != resourceDelegate) {
            response = resourceDelegate.interceptUrlRequest(webView, url);
        }
        return response;
    }

    public void onPageLoadEnd(WebView webView, BridgeCall callback) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageLoadEnd(webView, callback);
        }
    }

    public void onPageEventWithExtra(WebView webView, BridgeCall callback, int stage) {
        if (null != webPageDelegate) {
            webPageDelegate.onPageEventWithExtra(webView, callback, stage);
        }
    }

    /**
     * Empty string without a text delegate; otherwise the delegate's text for the resource id.
     */
    public String getText(int resourceId) {
        String result = "";
        if (null != textDelegate) {
            result = textDelegate.getText(resourceId);
        }
        return result;
    }

    /**
     * Formats params with formatUrl before encoding; returns null without a config delegate,
     * unlike getEncodedDataWithBody, which returns an empty string, and lets the delegate's
     * exceptions propagate.
     */
    public String getEncodedData(int token, String params) throws Exception {
        String result = null;
        if (null != configDelegate) {
            result = configDelegate.getEncodedData(token, UrlUtils.formatUrl(params));
        }
        return result;
    }

    /**
     * False without a text delegate; otherwise the delegate decides the comparison.
     */
    public boolean isSameText(CharSequence localUrl, CharSequence baseUrl, boolean disableBlockUri) {
        boolean result = false;
        if (null == textDelegate) {
            return result;
        }
        result = textDelegate.isSameText(localUrl, baseUrl, disableBlockUri);
        return result;
    }

    /**
     * Calls the same openSchema as openUrl, so whatever that call does also happens here; false
     * without an account delegate.
     */
    public boolean canOpenUrl(Context context, String url) {
        boolean result = false;
        if (null != accountDelegate) {
            result = accountDelegate.openSchema(context, url);
        }
        return result;
    }

    // Falls back to a system VIEW intent when some installed app can handle the url
    private boolean openExternalUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application rather than
        // an Activity, and Android rejects starting an activity from a non-Activity context
        // without it.
        if (context != null && !TextUtils.isEmpty(url) && IntentChecker.canHandle(context, url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Fixed values, not read from any config or delegate.
     */
    public String getSdkVersion() {
        return "1.0";
    }

    public int getBridgeVersion() {
        return 1;
    }

    /**
     * Formats the method string with formatUrl before encoding; empty string without a config
     * delegate, and delegate exceptions propagate to the caller.
     */
    public String getEncodedDataWithBody(int token, String method, JSONObject object) throws Exception {
        String result = "";
        if (null != configDelegate) {
            result = configDelegate.getEncodedDataWithBody(token, UrlUtils.formatUrl(method), object);
        }
        return result;
    }

    /**
     * Holder for the lazily created singleton; the static block runs once when the class is first
     * used, and its public constructor creates only holder objects, never another manager.
     */
    public static class InstanceHolder {
        /**
         * Public and non-final, so any code can replace the instance that getInstance returns.
         */
        public static LuckyCatConfigManager instance;

        static {
            instance = new LuckyCatConfigManager();
        }

        public InstanceHolder() {
        }

        public static LuckyCatConfigManager getInstance() {
            return instance;
        }
    }
}
