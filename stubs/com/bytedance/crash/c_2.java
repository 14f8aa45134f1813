// Stand-in for the maker's crash monitor (no crash is collected or sent here): reports of errors that should not happen, written to the log.
package com.bytedance.crash;

import android.util.Log;

public class c_2 {
    public static void a(String message) { Log.w("Ensure", String.valueOf(message)); }

    public static void a(Throwable throwable, String message) { Log.w("Ensure", String.valueOf(message), throwable); }
}
