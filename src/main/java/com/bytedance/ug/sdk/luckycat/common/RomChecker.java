package com.bytedance.ug.sdk.luckycat.common;

import android.os.Build;

/** Which maker's ROM the phone runs, from its manufacturer name. */
public class RomChecker {
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
