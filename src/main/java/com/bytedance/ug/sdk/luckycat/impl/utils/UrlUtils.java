package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

import java.util.HashMap;
import java.util.Map;

/** Builds the urls of LuckyCat's pages and requests. */
public class UrlUtils {
    /** The url without surrounding blanks; "" for null. */
    public static String formatUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** The url with key set to value, in place of any value that it had. */
    public static String replaceQueryParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }

    /** The url with the host's common parameters that it does not carry yet. */
    public static String addCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Map<String, String> params = new HashMap<>();
        LuckyCatConfigManager.getInstance().addCommonParams(params, false);
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (uri.getQueryParameter(param.getKey()) == null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
