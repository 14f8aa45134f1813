// Stand-in for the maker's mini-app base library: screen sizes.
package com.bytedance.bdp.bdpbase.util;

import android.content.Context;

public class DevicesUtil {
    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }

    public static int getScreenHight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }
}
