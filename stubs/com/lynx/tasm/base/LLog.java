// Stand-in for the maker's dynamic UI engine (not rebuilt here): the engine's log.
package com.lynx.tasm.base;

import android.util.Log;

public class LLog {
    private static volatile Object logger;

    /** Sets who receives the log (a b, else lines go to android.util.Log). */
    public static void a(Object value) { logger = value; }

    public static void c(String tag, String msg) {
        if (logger instanceof b) {
            ((b) logger).a(Log.INFO, tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
