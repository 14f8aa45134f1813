/*
 * Builds the shared query parameters sent with API requests, such as device ids, app version,
 * screen, locale, network and account fields, and runs requests through a common execute path.
 * appendParams and appendQueryParams both draw on buildCommonParams: the first merges the
 * parameters into an okhttp URL builder without overriding non-empty values already there, and the
 * second appends them to a plain string. In the main process the parameters come from
 * CommonParamsService and are stored once through AppParamsStore; other processes load them from
 * that store. Static state holds the URL hook, network client, session key and a lazily created
 * CookieManager. executeRequestWithOptions checks connectivity, refreshes the parameters, executes
 * the request, hands the response to SessionManager, and either returns the body or throws an
 * HttpResponseException.
 */
package com.ss.android.framework.retrofit;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;

import com.bytedance.framwork.core.monitor.Monitor;
import com.bytedance.i18n.business.framework.legacy.service.appinfo.ApiConstants;
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.i18n.business.framework.legacy.service.config.AbConfigService;
import com.bytedance.i18n.business.framework.legacy.service.config.CommonParamsService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.CustomNetworkUnavailableException;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientConfig;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.business.framework.legacy.service.network.request.RequestInfo;
import com.bytedance.i18n.business.framework.legacy.service.startup.StartupHelper;
import com.bytedance.i18n.service.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SessionManager;
import com.ss.android.application.app.spipe.SpipeService;
import com.ss.android.buzz.ClientAbVidProvider;
import com.ss.android.buzz.util.clientab.ClientAbUtils;
import com.ss.android.context.AppContextProvider;
import com.ss.android.coremodel.PlatformInfo;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.cdid.CdidHelper;
import com.ss.android.framework.setting.SettingsManager;
import com.ss.android.framework.statistic.DeviceUuidProvider;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.network.threadpool.ApiTaskDispatcher;
import com.ss.android.network.utils.NetworkInfoUtils;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.utils.app.ActivityLocaleHelper;
import com.ss.android.utils.app.AppLocaleManager;
import com.ss.android.utils.app.AppParamsStore;
import com.ss.android.utils.app.UrlUtils;
import com.ss.android.utils.kit.KitHelper;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.utils.process.ProcessHelper;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class BaseApiClient extends BaseRetrofitClient {
    public static final String[] retryParamNames = new String[]{"retry_count"};
    public static String sessionKey;
    public static final String apiHost = ApiConstants.API_HOST;
    public static UrlProcessor urlProcessor;
    public static NetworkClient networkClient;
    public JsonParser gson = null;
    public static volatile CookieManager cookieManager;
    /**
     * Used as a once-per-process guard: only the first cacheCommonParams call with non-empty
     * params gets past the compareAndSet.
     */
    public static final AtomicBoolean cookieSyncStarted = new AtomicBoolean(false);

    /**
     * Hook installed with setUrlProcessor and applied by processUrl; it may return the same
     * builder or a different one.
     */
    public interface UrlProcessor {
        HttpUrl.Builder process(HttpUrl.Builder originalUrl);
    }

    /**
     * Carries the failing URL together with the real cause; executeRequestWithOptions unwraps it
     * and rethrows only the cause.
     */
    public static class CustomIOException extends IOException {
        public Exception mOriginException;
        public String mUrl;

        public Exception getOriginException() {
            return this.mOriginException;
        }

        public String getUrl() {
            return this.mUrl;
        }

        public CustomIOException(String url, Exception originException) {
            this.mUrl = url;
            this.mOriginException = originException;
        }
    }

    /**
     * Records every non-null response for a non-empty URL in Monitor, and also records an error
     * when the status is outside 200–299. In that case stat must be non-null, because stat.details
     * is read.
     */
    public static void reportRequestEvent(String url, Response response, long startTime, boolean isCacheEnable,
                                          RequestInfo stat) {
        if (!StringUtils.isEmpty(url) && response != null) {
            boolean success = response.isSuccessful();
            JSONObject resultObj = new JSONObject();
            NetworkInfoUtils.fillRequestInfo(stat.details, null, resultObj);
            Monitor.record(startTime, System.currentTimeMillis(), url, "", null, response.code(), resultObj);
            if (!success) {
                Monitor.recordError(startTime, System.currentTimeMillis(), url, "", null, response.code(), resultObj);
            }
        }
    }

    /**
     * Non-cache mode, so each call triggers the startup prepare and the parameter refresh inside
     * buildCommonParams.
     */
    public static Map<String, String> getCommonParams() {
        return buildCommonParams(false);
    }

    public static void applyCommonParams(HttpUrl.Builder urlBuilder, String url) {
        appendParams(urlBuilder, url, false);
    }

    /**
     * Merges the common parameters into the builder, using newUrlStr only to see which keys are
     * already present. For example, with "?aid=&ac=4g" and common values aid=1 and ac=wifi, aid is
     * replaced because its URL value is empty, ac stays 4g, and keys that are absent are appended.
     * Nothing happens when the builder is null or the string is empty.
     */
    public static void appendParams(HttpUrl.Builder originalUrl, String newUrlStr, boolean isCacheEnable) {
        if (originalUrl != null && !TextUtils.isEmpty(newUrlStr)) {
            Map<String, String> commonParams = buildCommonParams(isCacheEnable);
            Map<String, String> parsedParams = parseQuery(newUrlStr);
            if (commonParams != null) {
                for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!StringUtils.isEmpty(key)) {
                        // A parameter already in the URL is only replaced when its value there is empty
                        if (parsedParams != null && parsedParams.containsKey(key)) {
                            String oldValue = parsedParams.get(key);
                            // The URL value is kept when it is non-empty, and it is also left
                            // alone when the common value is empty, so an empty value never
                            // replaces another.
                            if ((!TextUtils.isEmpty(oldValue)) || (TextUtils.isEmpty(value))) {
                                continue;
                            }
                            originalUrl.removeAllQueryParameters(key);
                            originalUrl.addQueryParameter(key, value);
                            continue;
                        }
                        originalUrl.addQueryParameter(key, value);
                    }
                }
            }
        }
    }

    /**
     * Returns an insertion-ordered map, which is empty for empty input. On an IOException the
     * error is reported and any entries added before the failure are returned.
     */
    public static Map<String, String> parseQuery(String uri) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(uri)) {
            return params;
        }
        try {
            UrlUtils.parseQueryInto(uri, params);
        } catch (IOException e) {
            ExceptionReporter.report(e);
        }
        return params;
    }

    public static String getLoginPlatform() {
        try {
            return ServiceLocator.getProvider(SpipeService.class).getLoginPlatform();
        } catch (Exception ignored) {
        }
        // Any failure looking up the login platform yields "".
        return "";
    }

    /**
     * Double-checked locking on the volatile field. On API 19 the thread sleeps 1500 ms before
     * getInstance. If anything throws, the field stays null, this call returns null, and the next
     * call tries again.
     */
    public static CookieManager getCookieManager() {
        if (cookieManager == null) synchronized (BaseApiClient.class) {
            if (cookieManager == null)
                try {
                    if (Build.VERSION.SDK_INT == 19) {
                        Thread.sleep(1500L);
                    }
                    cookieManager = CookieManager.getInstance();
                } catch (Throwable t) {
                }
        }
        return cookieManager;
    }

    /**
     * Asks SessionManager to update the cookie for the host and returns the host unchanged.
     */
    public String syncCookie(String host) {
        SessionManager.getInstance().updateCookie(host);
        return host;
    }

    public static Context getAppContext() {
        return ServiceLocator.getService(AppContextProvider.class).getContext();
    }

    /**
     * Stores a copy of the params only if stored param 1 is still empty. That check is repeated on
     * the ApiTaskDispatcher handler because another writer may fill the store before the posted
     * task runs. The copy keeps later changes to params from reaching the stored values.
     */
    public static void cacheCommonParams(Map<String, String> params) {
        if ((params != null) && (params.size() > 0)) {
            final Context context = getAppContext();
            if (cookieSyncStarted.compareAndSet(false, true)) {
                String deviceId = AppParamsStore.getStoredParam(context, 1);
                if (TextUtils.isEmpty(deviceId)) {
                    final HashMap<String, String> cached = new HashMap<>(params);
                    ApiTaskDispatcher.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String deviceId = AppParamsStore.getStoredParam(context, 1);
                            if (TextUtils.isEmpty(deviceId)) {
                                AppParamsStore.storeParams(context, cached);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Rounds total memory up to whole GiB (2^30 bytes), so 3.6 GiB gives "4g". If no
     * ActivityManager is returned, totalMem stays 0 and the result is "0g". Any exception gives
     * "".
     */
    public static String getDeviceMemory() {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) AppGlobals.CONTEXT.getSystemService("activity");
            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);
            }
            return (int) Math.ceil(mi.totalMem / 1073741824.0D) + "g";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Joins the bound platform names with commas, for example "a,b". An empty list, or any
     * exception from the lookup or iteration, gives "".
     */
    public static String getBindPlatforms() {
        try {
            List<PlatformInfo> list = ServiceLocator.getProvider(SpipeService.class).getBindPlatforms();
            if (list.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int count = list.size();
            for (int i = 0; i < count; ++i) {
                if (i == 0) {
                    sb.append(list.get(i).name);
                } else {
                    sb.append(",");
                    sb.append(list.get(i).name);
                }
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * With isCacheEnable true, the startup prepare and refresh are skipped, "ac" is fixed to
     * "WIFI", and no fresh openudid lookup is made. The result is a ConcurrentHashMap, which
     * rejects nulls, so every value put without a check must be non-null.
     */
    public static Map<String, String> buildCommonParams(boolean isCacheEnable) {
        Context context = getAppContext();
        if (!isCacheEnable) {
            StartupHelper.StartupCallback startupCallback = StartupHelper.getCallback();
            if (startupCallback != null) startupCallback.prepare(context);
            ServiceLocator.getService(CommonParamsService.class).refresh();
        }
        Map<String, String> params = new ConcurrentHashMap<>();
        Map<String, String> curParams = new ConcurrentHashMap<>();
        try {
            // Non-main processes read the values the main process stored through cacheCommonParams
            // and then reset KitHelper. The main process fills the values directly and tries to
            // cache them.
            if (!ProcessHelper.isMainProcess()) {
                AppParamsStore.loadParams(context, curParams);
                KitHelper.reset();
            } else {
                ServiceLocator.getService(CommonParamsService.class).fillParams(curParams, isCacheEnable);
                cacheCommonParams(curParams);
            }
        } catch (Exception e) {
            // If loading or caching fails, the values are filled from CommonParamsService as a
            // fallback.
            ServiceLocator.getService(CommonParamsService.class).fillParams(curParams, isCacheEnable);
        }
        String clientAbconfig = ClientAbUtils.getClientAb();
        if (!StringUtils.isEmpty(clientAbconfig)) {
            params.put("enter_client_ab", clientAbconfig);
        }
        String vids = ServiceLocator.getProvider(ClientAbVidProvider.class).getVids();
        if (!StringUtils.isEmpty(vids)) {
            params.put("enter_client_ab_vids", vids);
        }
        String coldStartConfig = ClientAbUtils.getColdStartAb();
        if (!StringUtils.isEmpty(coldStartConfig)) {
            params.put("cold_start", coldStartConfig);
        }
        // The stored install_id is sent under the key "iid".
        String installId = curParams.get("install_id");
        if (!StringUtils.isEmpty(installId)) {
            params.put("iid", installId);
        }
        String deviceId = curParams.get("device_id");
        if (!StringUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        String udid = curParams.get("openudid");
        // Only in non-cache mode, and only when no openudid was loaded, is it fetched from
        // DeviceRegisterManager. A throw leaves it empty, and an empty value is not added.
        if ((!isCacheEnable) && (StringUtils.isEmpty(udid))) {
            udid = "";
            try {
                udid = DeviceRegisterManager.getInstance(BaseApplication.getInstance()).getOpenUdid(true);
            } catch (Throwable t) {
            }
        }
        if (!StringUtils.isEmpty(udid)) {
            params.put("openudid", udid);
        }
        String gaid = curParams.get("gaid");
        if (!TextUtils.isEmpty(gaid)) {
            params.put("gaid", gaid);
        }
        String accessType = (isCacheEnable) ? "WIFI" : NetworkUtils.getAccessType(context);
        if (!StringUtils.isEmpty(accessType)) {
            params.put("ac", accessType);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        params.put("dpi", String.valueOf(metrics.densityDpi));
        // Height comes first, for example "2340*1080".
        params.put("resolution", metrics.heightPixels + "*" + metrics.widthPixels);
        params.put("channel", AppGlobals.CHANNEL);
        params.put("aid", String.valueOf(AppGlobals.AID));
        params.put("app_version", AppGlobals.VERSION_NAME);
        params.put("app_version_minor", AppGlobals.VERSION_MINOR);
        params.put("device_platform", "android");
        params.put("device_type", Build.MODEL);
        params.put("brand", Build.MANUFACTURER);
        params.put("os", "android");
        // A later put of version_code replaces this value with the numeric version code.
        params.put("version_code", AppGlobals.VERSION_NAME);
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        params.put("hevc_supported", "1");
        try {
            String releaseStr = Build.VERSION.RELEASE;
            if (releaseStr != null) {
                // Release strings longer than 10 characters are cut to their first 10.
                if (releaseStr.length() > 10) {
                    releaseStr = releaseStr.substring(0, 10);
                }
            }
            params.put("os_version", releaseStr);
        } catch (Exception e) {
        }
        String uuid = DeviceUuidProvider.getUuid(context);
        if (!NetworkInfoUtils.isInvalidUuid(uuid)) {
            params.put("uuid", uuid);
        }
        TimeZone tz = Calendar.getInstance().getTimeZone();
        if (tz != null) {
            // The offset at the current instant is converted from milliseconds to seconds, so
            // UTC+8 gives "28800".
            params.put("tz_offset", String.valueOf(tz.getOffset(System.currentTimeMillis()) / 1000));
            params.put("tz_name", tz.getID());
        }
        String sysLanguage = AppLocaleManager.getSysLanguage(context);
        if (!StringUtils.isEmpty(sysLanguage)) {
            params.put("sys_language", sysLanguage);
        }
        String sysRegion = AppLocaleManager.getSysRegion(context);
        if (!StringUtils.isEmpty(sysRegion)) {
            // Lower-cased with the default locale; region below uses Locale.US.
            params.put("sys_region", sysRegion.toLowerCase());
        }
        Locale currentLocale = AppCore.getCurrentLocale();
        String langCode = AppLocaleManager.getLanguageCode(currentLocale);
        String uiLangCode = AppLocaleManager.getLanguageCode(ActivityLocaleHelper.getUiLocale());
        String secondLangs = ActivityLocaleHelper.getSecondLanguages();
        if (!StringUtils.isEmpty(langCode)) {
            params.put("language", langCode);
        }
        if (!StringUtils.isEmpty(uiLangCode)) {
            params.put("ui_language", uiLangCode);
        }
        // tt_language carries the same value as ui_language.
        if (!StringUtils.isEmpty(uiLangCode)) {
            params.put("tt_language", uiLangCode);
        }
        if (!StringUtils.isEmpty(secondLangs)) {
            params.put("second_languages", secondLangs);
        }
        String region = currentLocale.getCountry();
        if (!StringUtils.isEmpty(region)) {
            params.put("region", region.toLowerCase(Locale.US));
        }
        String simRegion = AppLocaleManager.getSimRegion(context);
        // A null SIM region is sent as "" because the map rejects null values.
        params.put("sim_region", simRegion == null ? "" : simRegion);
        String radio = NetworkInfoUtils.getRadioType(context);
        if (!StringUtils.isEmpty(radio)) {
            params.put("radio", radio);
        }
        String originalChannel = SettingsManager.getInstance().getOriginalChannel();
        params.put("original_channel", originalChannel);
        params.put("version_code", String.valueOf(AppGlobals.VERSION_CODE));
        params.put("device_brand", Build.BRAND);
        params.put("update_version_code", String.valueOf(AppGlobals.UPDATE_VERSION_CODE));
        params.put("manifest_version_code", String.valueOf(AppGlobals.VERSION_CODE));
        String abVer = ServiceLocator.getService(AbConfigService.class).getConfig().getVersion();
        if (!TextUtils.isEmpty(abVer)) {
            params.put("ab_version", abVer);
        }
        // Same value as the earlier put, so the entry is unchanged.
        params.put("app_version_minor", AppGlobals.VERSION_MINOR);
        params.put("release_build", AppCore.getInstance().getReleaseBuild());
        if (AppGlobals.CRONET_ENABLED) {
            // Sent only when cronet is enabled globally; the value is the client config's current
            // flag as "true" or "false".
            String cronetVer = String.valueOf(ServiceLocator.getService(NetClientConfig.class).isCronetEnabled());
            params.put("tech_cronet_enabled", cronetVer);
        }
        String simOper = AppLocaleManager.getSimOperator(context);
        params.put("sim_oper", simOper);
        // The three helpers below return "" rather than null on failure, so these puts stay within
        // the map's non-null rule.
        String deviceMemory = getDeviceMemory();
        params.put("device_memory", deviceMemory);
        String bindPlatforms = getBindPlatforms();
        params.put("bind_platforms", bindPlatforms);
        String loginPlatform = getLoginPlatform();
        params.put("login_platform", loginPlatform);
        String cdid = CdidHelper.getCdid(context);
        if (!StringUtils.isEmpty(cdid)) {
            params.put("cdid", cdid);
        }
        return params;
    }

    public static String appendCommonParams(String url) {
        return appendQueryParams(new StringBuilder(url)).toString();
    }

    public static StringBuilder appendQueryParams(StringBuilder url) {
        if (url.toString().indexOf('?') < 0)
            url.append("?");
        else
            url.append("&");
        url.append(UrlUtils.buildQueryString(getCommonParams(), "UTF-8"));
        return url;
    }

    /**
     * A null builder is returned as is; otherwise the installed processor's result is returned, or
     * the input when no processor is set.
     */
    public static HttpUrl.Builder processUrl(HttpUrl.Builder urlBuilder) {
        if (urlBuilder == null) {
            return urlBuilder;
        }
        UrlProcessor processor = urlProcessor;
        return processor != null ? processor.process(urlBuilder) : urlBuilder;
    }

    /**
     * Splits the cookie on "; " and returns the text after the first "sessionid=" prefix. For
     * example, "a=1; sessionid=abc" gives "abc". An item that is exactly "sessionid=" is skipped,
     * and null is returned when nothing matches.
     */
    public static String extractSessionId(String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            String[] cookies = cookie.split("; ");
            for (String item : cookies) {
                if ((!TextUtils.isEmpty(item)) && (item.startsWith("sessionid=")) && (item.length() > 10)) {
                    return item.substring(10);
                }
            }
        }
        return null;
    }

    public static void setNetworkClient(final NetworkClient client) {
        networkClient = client;
    }

    public static void setUrlProcessor(UrlProcessor processor) {
        urlProcessor = processor;
    }

    public static void setSessionKey(String key) {
        sessionKey = UrlUtils.normalizeSessionKey(key);
    }

    /**
     * Non-cache mode, so the common parameters are refreshed before the request runs.
     */
    public <T> T executeRequest(apicalls.Request<T> request, List<Headers> headers) throws Exception {
        return executeRequestWithOptions(request, headers, false);
    }

    /**
     * The parser is created on first use and reused. Input that is not a JSON object makes
     * getAsJsonObject throw.
     */
    public JsonObject parseJson(String jsonStr) {
        if (this.gson == null) {
            this.gson = new JsonParser();
        }
        return this.gson.parse(jsonStr).getAsJsonObject();
    }

    /**
     * The connectivity check comes first, so no request is sent while offline. SessionManager sees
     * every response, including failed ones, before the status is checked. When a headers list is
     * given, a copy of the response headers is appended to it.
     */
    public <T> T executeRequestWithOptions(apicalls.Request<T> request, List<Headers> headers, boolean isCacheEnable) throws Exception {
        try {
            if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                throw new CustomNetworkUnavailableException("Network Unavailable");
            }
            if (!isCacheEnable) {
                ServiceLocator.getService(CommonParamsService.class).refresh();
            }
            apicalls.Response<T> response = request.execute();
            SessionManager.getInstance().handleResponse(response);
            if (headers != null) {
                headers.add(response.getHeaders().newBuilder().build());
            }
            return parseResponse(request, response);
        } catch (CustomIOException e) {
            // Callers see the wrapped cause rather than the CustomIOException.
            throw e.getOriginException();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * A successful response yields its body. Otherwise the thrown exception carries the status
     * code and a message of URL, code, headers as JSON indented by 2, and status message, one per
     * line. For a repeated header name, only the value returned by headers.get is kept.
     */
    private <T> T parseResponse(apicalls.Request<T> request, apicalls.Response<T> response) throws JSONException, HttpResponseException {
        if (response.isSuccessful()) {
            return response.body();
        }
        JSONObject headerJsonObj = new JSONObject();
        Headers headers = response.getHeaders();
        if (headers != null) {
            for (String name : headers.names()) {
                headerJsonObj.put(name, headers.get(name));
            }
        }
        throw new HttpResponseException(response.code(), request.getRequest().getUrl().toString() + "\n" + response.code() + "\n" + headerJsonObj.toString(2) + "\n" + response.message());
    }
}
