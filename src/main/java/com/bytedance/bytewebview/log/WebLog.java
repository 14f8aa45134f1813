/*
 * Static wrappers that send web view logs straight to android.util.Log at info and error levels.
 */
package com.bytedance.bytewebview.log;

import android.util.Log;

/** The web view's log. */
public class WebLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
