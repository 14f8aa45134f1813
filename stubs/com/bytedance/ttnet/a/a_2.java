// Stand-in for the maker's network stack: the device's network state.
package com.bytedance.ttnet.a;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

public class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** Whether a network is connected. */
    public boolean g() {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
