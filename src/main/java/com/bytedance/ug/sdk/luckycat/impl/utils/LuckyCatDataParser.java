package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.model.CatRewardInfo;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter;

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
}
