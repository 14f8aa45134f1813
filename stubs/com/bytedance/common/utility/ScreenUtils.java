// Stand-in for the maker's utility library: screen sizes, dp to pixels and toasts.
package com.bytedance.common.utility;

import android.content.Context;
import android.widget.Toast;

public class ScreenUtils {
    public static int getStatusBarHeight(Context context) { return UIUtils2.getStatusBarHeight(context); }

    public static int getScreenWidth(Context context) { return UIUtils2.getScreenWidth(context); }

    public static int getScreenWidthPixel(Context context) { return UIUtils2.getScreenWidth(context); }

    public static int getScreenHeight(Context context) { return UIUtils2.getScreenHeight(context); }

    public static int getScreenHeightPixel(Context context) { return UIUtils2.getScreenHeight(context); }

    public static int dpToPx(Context context, float dp) { return Math.round(UIUtils2.dpToPx(context, dp)); }

    public static float dip2Px(Context context, float dp) { return UIUtils2.dpToPx(context, dp); }

    public static void displayToast(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void displayToast(Context context, String text, int duration) {
        if (context != null && text != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void displayToast(Context context, int textRes) {
        if (context != null) {
            Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
        }
    }
}
