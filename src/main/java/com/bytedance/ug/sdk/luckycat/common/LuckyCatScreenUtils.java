/*
 * Reads the screen size and status bar height from the context's resources, and changes a view's
 * visibility only when the view exists and the value differs.
 */
package com.bytedance.ug.sdk.luckycat.common;

import android.content.Context;
import android.view.View;

public class LuckyCatScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimension, so the height then
        // falls back to 0 pixels instead of failing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
