// Stand-in for the maker's share SDK: whether the apps shared to are installed.
package com.ss.i18n.share.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareAppChecker {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstagramInstalled(Context context) { return isInstalled(context, "com.instagram.android"); }

    public static boolean isYouTubeInstalled(Context context) { return isInstalled(context, "com.google.android.youtube"); }
}
