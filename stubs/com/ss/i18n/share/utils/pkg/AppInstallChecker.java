// Stand-in for the maker's share SDK: whether an app is installed, and whether it is enabled.
package com.ss.i18n.share.utils.pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ss.i18n.share.util.ShareAppChecker;

public class AppInstallChecker {
    public static boolean isInstalled(Context context, String packageName) {
        return ShareAppChecker.isInstalled(context, packageName);
    }

    public static boolean isAvailable(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
