package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.Context;
import android.content.Intent;

/**
 * What the host asks about the reward pages.
 */
public final class LuckyCatUtils {
    private LuckyCatUtils() {
    }

    /** Whether the task page has loaded once: the browser page keeps that flag. */
    public static boolean hasEnteredPage() {
        return LuckyCatPrefs.getInstance().getBoolean("load_task_url_flag", false);
    }

    /** The intent that starts the given package's launcher activity, or null when it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
