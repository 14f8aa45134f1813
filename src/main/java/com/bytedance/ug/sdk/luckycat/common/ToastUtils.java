package com.bytedance.ug.sdk.luckycat.common;

import android.content.Context;
import android.widget.Toast;

/** LuckyCat's short toasts. */
public class ToastUtils {
    public static void show(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean versionToastEnabled;

    /** Once the version has been shown, each url change toasts whether the page carries the version parameters. */
    public static void reset() {
        versionToastEnabled = true;
    }

    public static boolean isVersionToastEnabled() {
        return versionToastEnabled;
    }
}
