/*
 * Helpers shared by the bridge modules: building BridgeResult answers, turning a wrapper URL's url
 * parameter into a target URL with the other query parameters merged in, and checking and
 * launching market apps. Every other bridge answers through buildResult, which stamps the payload
 * with bridge_version 3.0.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.bridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.model.BridgeContext;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.common.RomChecker;
import com.bytedance.ug.sdk.luckycat.common.ToastUtils;
import com.bytedance.ug.sdk.luckycat.utils.UrlChecker;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.impl.utils.IntentChecker;
import com.bytedance.ug.sdk.luckycat.impl.utils.MarketLauncher;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeUtils {

    /**
     * Static and set after the first buildResult call, so the toast appears on the first answer of
     * the process.
     */
    public static boolean jsBridgeLogged = false;

    /**
     * This depends only on the ROM that RomChecker detects, not on any installed package.
     */
    public static boolean isAppStoreAvailable() {
        return RomChecker.isXiaomi() || RomChecker.isOppo();
    }

    /**
     * Each ROM has its own market packages, and it is enough for one of them to be installed. Any
     * other ROM returns false.
     */
    public static boolean isMarketInstalled() {
        if (RomChecker.isXiaomi()) {
            return IntentChecker.isAppInstalled("com.xiaomi.market");
        } else if (RomChecker.isOppo()) {
            return IntentChecker.isAppInstalled("com.oppo.market")
                    || IntentChecker.isAppInstalled("com.heytap.market");
        }
        return false;
    }

    /**
     * This only sends a JS event. Any failure is logged and never thrown to the caller.
     */
    public static final void goToMarket(String position) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("enter_from", position);
            LuckyCatConfigManager.getInstance().sendJsEvent("ug_sdk_luckycat_go_to_market", extra);
        } catch (Throwable t) {
            LuckyCatLogger.e("BridgeUtils", t.getMessage(), t);
        }
    }

    public static String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!UrlChecker.isValidUrl(url)) {
            return "";
        }

        Uri sourceUri = Uri.parse(url);
        String realUrl = sourceUri.getQueryParameter("url");
        if (TextUtils.isEmpty(realUrl)) {
            return "";
        }
        realUrl = Uri.decode(realUrl);
        if (TextUtils.isEmpty(realUrl)) {
            return "";
        }

        Set<String> queryParams = sourceUri.getQueryParameterNames();
        if (queryParams != null && queryParams.size() > 0) {
            Uri targetUri = Uri.parse(realUrl);
            Uri.Builder resultBuilder = targetUri.buildUpon();

            Iterator<String> iterator = queryParams.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if ("url".equals(key)) {
                    continue;
                }
                // The target URL wins on any key it already has with a non-empty value, and source
                // keys with empty values are dropped.
                if (!TextUtils.isEmpty(targetUri.getQueryParameter(key))) {
                    continue;
                }
                String value = sourceUri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    LuckyCatLogger.d("BridgeUtils", "add query params : " + key + " = " + value);
                    resultBuilder.appendQueryParameter(key, value);
                }
            }
            String finalUrl = resultBuilder.build().toString();
            LuckyCatLogger.d("BridgeUtils", "final url : " + finalUrl);
            DebugLog.log("BridgeUtils", "final url : " + finalUrl);
            return resultBuilder.build().toString();
        }
        return realUrl;
    }


    /**
     * Local URLs and invalid URLs come back unchanged here, whereas resolveUrl returns "" for an
     * invalid one. Only valid non-local URLs are resolved.
     */
    public static String resolveUrlWithContext(String url, Context context) {

        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (UrlChecker.isLocalUrl(url)) {
            return url;
        }
        if (UrlChecker.isValidUrl(url)) {
            return resolveUrl(url);
        } else {
            return url;
        }
    }

    /**
     * Code 1 gives a success result and code 0 an error result. Any other code, such as 2 or 3
     * from RewardVideoBridge, gives an empty result with code, data and message set directly. A
     * null data becomes a new object, and a non-null one is changed in place.
     */
    public static BridgeResult buildResult(int code, JSONObject data, String message) {
        if (!jsBridgeLogged) {
            ToastUtils.show(LuckyCatConfigManager.getInstance().getContext(), "3.0 JSBRIDGE");
            jsBridgeLogged = true;
        }
        if (data == null) {
            data = new JSONObject();
        }
        try {
            data.put("bridge_version", "3.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (code == 1) {
            return BridgeResult.Companion.createSuccessResult(data, message);
        } else if (code == 0) {
            return BridgeResult.Companion.createErrorResult(message, data);
        } else {
            BridgeResult result = BridgeResult.Companion.createEmptyResult();
            result.setCode(code);
            result.setData(data);
            result.setMessage(message);
            return result;
        }
    }

    /**
     * Tries the packages in list order. The first one that is non-empty and can be opened sends
     * the market event, is launched, and gets a success answer. An empty or null list, or a list
     * with nothing openable, gets code 0.
     */
    public static void launchMarketApp(BridgeContext bridgeContext, String url, JSONArray pkgList, String position) {
        if (pkgList == null || pkgList.length() == 0) {
            bridgeContext.callback(BridgeUtils.buildResult(0, null, "market pkg list is null"));
            return;
        }
        for (int i = 0; i < pkgList.length(); i++) {
            String pkg = pkgList.optString(i, "");
            if (!TextUtils.isEmpty(pkg) && MarketLauncher.canOpen(bridgeContext.getActivity(), pkg)) {
                goToMarket(position);
                MarketLauncher.launch(bridgeContext.getActivity(), pkg, url);
                bridgeContext.callback(BridgeUtils.buildResult(1, null, "success"));
                return;
            }
        }
        bridgeContext.callback(BridgeUtils.buildResult(0, null, "no market pkg can be opened"));
    }
}
