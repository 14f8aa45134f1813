// Stand-in for the maker's system crash optimizer: never installed here, so it has no context.
package com.bytedance.sysoptimizer;

import android.content.Context;

public class BadParcelableCrashOptimizer {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
