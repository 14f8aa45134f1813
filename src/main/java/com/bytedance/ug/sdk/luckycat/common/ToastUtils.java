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
}
