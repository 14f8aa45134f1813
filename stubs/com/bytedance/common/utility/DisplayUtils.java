// Stand-in for the maker's utility library: status bar colours and sizes, dp to pixels.
package com.bytedance.common.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DisplayUtils {
    public static float dpToPx(Context context, float dp) { return UIUtils2.dpToPx(context, dp); }

    public static int getStatusBarHeight(Context context, boolean inDp) {
        int px = UIUtils2.getStatusBarHeight(context);
        return inDp ? Math.round(px / context.getResources().getDisplayMetrics().density) : px;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Dark status bar text (for a light bar) or light text. */
    public static void setStatusBarDarkText(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
