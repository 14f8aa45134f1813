// Stand-in for the maker's share SDK: whether Zalo is installed.
package com.ss.i18n.share.util;

import android.content.Context;

public class ShareAppUtils {
    public static boolean isZaloInstalled(Context context) { return ShareAppChecker.isInstalled(context, "com.zing.zalo"); }
}
