package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

/**
 * Asks the package manager about other apps for the reward pages: installed or not, opening one,
 * and whether some app can view a url.
 */
public final class IntentChecker {
    private IntentChecker() {
    }

    public static boolean isAppInstalled(String packageName) {
        Context context = LuckyCatConfigManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the named activity of the app, or its launcher activity when no class name is given.
     * False when the app is missing, the activity is not exported, or it refuses to start.
     */
    public static boolean openApp(Activity activity, String packageName, String className) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent;
        if (TextUtils.isEmpty(className)) {
            intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            intent = new Intent().setComponent(new ComponentName(packageName, className));
        }
        if (intent == null) {
            return false;
        }
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        if (info != null && !info.activityInfo.exported) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canHandle(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
