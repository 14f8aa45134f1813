package com.bytedance.ug.sdk.luckycat.impl.browser.callback;

import android.content.Context;
import android.net.Uri;

/**
 * Tells bridge calls (bytedance:// urls) from the pages' own urls.
 */
public class BridgeUrlChecker {

    public static boolean isBridgeUrl(String url) {
        return url != null && "bytedance".equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    public static boolean shouldOverrideUrl(Context context, BrowserBridgeSession session, String url) {
        return isBridgeUrl(url) && session.handleUrl(url);
    }
}
