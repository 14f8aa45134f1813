/*
 * canOpen checks that the store package is installed before launch hands the url to it. launch
 * does nothing when the activity or url is missing, or when no activity of that package takes the
 * url.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens a url in an app store app, given by its package. */
public class MarketLauncher {
    public static boolean canOpen(Activity activity, String pkg) {
        return activity != null && !TextUtils.isEmpty(pkg) && IntentChecker.isAppInstalled(pkg);
    }

    public static void launch(Activity activity, String pkg, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(pkg);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
