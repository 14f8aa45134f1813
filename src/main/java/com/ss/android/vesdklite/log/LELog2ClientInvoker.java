/*
 * Declares two native setup methods and a static callback that forwards a level and message
 * unchanged to LogDispatcher.dispatch.
 */
package com.ss.android.vesdklite.log;

import com.ss.android.vesdklite.utils.VENativeLibsLoader;

public class LELog2ClientInvoker {
    static {
        VENativeLibsLoader.a();
    }

    public static native void nativeInit();

    public static native void nativeSetIsToLogcat(boolean isToLogcat);

    public static void onNativeCallback_logToLocal(int level, String msg) {
        LogDispatcher.dispatch(level, msg);
    }
}
