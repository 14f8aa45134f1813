package com.bytedance.ug.sdk.luckycat.utils;

import android.net.Uri;
import android.text.TextUtils;

/** Sorts the urls that LuckyCat's pages hand it: web, local file, or LuckyCat's own schema. */
public class UrlChecker {
    public static boolean isHttpUrl(String url) {
        String scheme = scheme(url);
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public static boolean isValidUrl(String url) {
        return isHttpUrl(url) && !TextUtils.isEmpty(Uri.parse(url).getHost());
    }

    public static boolean isLocalUrl(String url) {
        String scheme = scheme(url);
        return "file".equals(scheme) || "content".equals(scheme);
    }

    /** An app-scheme url (neither web nor local) whose host is "polaris", the reward pages. */
    public static boolean isLuckyCatSchema(String url) {
        String scheme = scheme(url);
        return scheme != null && !isHttpUrl(url) && !isLocalUrl(url) && "polaris".equals(Uri.parse(url).getHost());
    }

    private static String scheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme == null ? null : scheme.toLowerCase();
    }
}
