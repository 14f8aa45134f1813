// Stand-in for the maker's utility library: screen width and sp to pixels (minified name).
package com.bytedance.common.utility;

import android.content.Context;
import android.util.TypedValue;

public class l {
    public static int a(Context context) { return UIUtils2.getScreenWidth(context); }

    public static float b(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
