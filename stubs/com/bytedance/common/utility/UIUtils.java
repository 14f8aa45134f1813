// Stand-in for the maker's utility library: screen sizes and dp to pixels.
package com.bytedance.common.utility;

import android.content.Context;
import android.content.res.Resources;

public class UIUtils {
    public static int getScreenWidth(Context context) { return UIUtils2.getScreenWidth(context); }

    public static int getScreenHeight(Context context) { return UIUtils2.getScreenHeight(context); }

    public static float dpToPx(Context context, float dp) { return UIUtils2.dpToPx(context, dp); }

    public static float dip2Px(Context context, float dp) { return UIUtils2.dpToPx(context, dp); }

    /** Pixels for dp, by the system's density. */
    public static float toPx(float dp) { return dp * Resources.getSystem().getDisplayMetrics().density; }

    public static float dp(float dp) { return toPx(dp); }
}
