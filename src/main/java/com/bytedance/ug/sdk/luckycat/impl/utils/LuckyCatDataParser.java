package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.model.CatRewardInfo;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import java.util.List;

import org.json.JSONObject;

/** Reads LuckyCat's own schemas and opens them inside the app. */
public class LuckyCatDataParser {
    public static CatRewardInfo parseRewardInfo(JSONObject data) {
        return new CatRewardInfo(data);
    }

    /** Sends a page's custom report, {"event_name", "params"}, with the page's url added to its params. */
    public static void handleCustomReport(WebView webView, JSONObject data) {
        if (data == null || TextUtils.isEmpty(data.optString("event_name"))) {
            return;
        }
        JSONObject params = data.optJSONObject("params");
        if (params == null) {
            params = new JSONObject();
        }
        try {
            if (webView != null) {
                params.put("url", webView.getUrl());
            }
        } catch (Exception ignore) {
        }
        LuckyCatReporter.sendEvent(data.optString("event_name"), params);
    }

    public static String getHost(String url) {
        return TextUtils.isEmpty(url) ? "" : Uri.parse(url).getHost();
    }

    /** Opens the schema with the app's own screen for it; false when no screen of the app takes it. */
    public static boolean openSchema(Context context, String url, String host) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            DebugLog.info("LuckyCatDataParser", "no page for " + host);
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** Whether the url's host is one of the host's whitelisted domains or under one. */
    public static boolean isSafeDomain(String url) {
        String host = getHost(url);
        List<String> whitelist = LuckyCatConfigManager.getInstance().getUrlWhitelist();
        if (TextUtils.isEmpty(host) || whitelist == null) {
            return false;
        }
        for (String domain : whitelist) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /** A page opened with hide_loading=1 hides the loading view itself. */
    public static boolean isLoadingHandledByPage(String url) {
        return isFlagSet(url, "hide_loading");
    }

    /** A page opened with page_keep_alive=1 is paused only when its bridge says so. */
    public static boolean isBridgeControlledUrl(String url) {
        return isFlagSet(url, "page_keep_alive");
    }

    private static boolean isFlagSet(String url, String key) {
        return !TextUtils.isEmpty(url) && "1".equals(Uri.parse(url).getQueryParameter(key));
    }
}
