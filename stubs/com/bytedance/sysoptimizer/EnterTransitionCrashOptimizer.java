// Stand-in for the maker's system crash optimizer: never installed here, so it has no context and the
// app's guarded work-arounds stay off.
package com.bytedance.sysoptimizer;

import android.content.Context;

public class EnterTransitionCrashOptimizer {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
