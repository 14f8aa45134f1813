// Stand-in for the maker's mini-app base library: dp to pixels and pressed-state colours.
package com.bytedance.bdp.bdpbase.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

public class UIUtils {
    public static float dip2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static ColorStateList toColorStateList(int normal, int pressed) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }
}
