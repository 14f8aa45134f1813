/*
 * Thin wrapper whose setLogLevel and Log pass their arguments straight to the native methods, with
 * no filtering of their own.
 */
package com.ss.android.vesdklite.log;

import com.ss.android.vesdklite.utils.VENativeLibsLoader;

public class LELogcat {
    static {
        VENativeLibsLoader.a();
    }

    public static void setLogLevel(byte loglevel) {
        nativeSetLogLevel(loglevel);
    }

    public static void Log(byte level, String tag, String msg) {
        nativeLog(level, tag, msg);
    }

    public static native void nativeSetLogLevel(byte loglevel);

    public static native void nativeLog(byte level, String tag, String msg);
}
