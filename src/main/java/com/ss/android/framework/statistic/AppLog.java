package com.ss.android.framework.statistic;

import android.content.Context;

/**
 * Stand-in, as AppLogInitTask: the AppLog analytics SDK that this starts is not part of this build
 * (events go through AsyncEventDispatcher, which needs no set-up).
 */
public class AppLog {
    public static void init(Context context) {
    }
}
