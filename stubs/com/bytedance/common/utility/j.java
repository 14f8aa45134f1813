// Stand-in for the maker's utility library: dp to pixels (minified name).
package com.bytedance.common.utility;

import android.content.Context;

public class j {
    public static float b(Context context, float dp) { return UIUtils2.dpToPx(context, dp); }
}
