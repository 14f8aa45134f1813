/*
 * Declares nativeInit and two static callbacks. Each callback passes its key, category and JSON
 * data string, and the client variant also passes its session flag, unchanged to ApplogUtils.
 */
package com.ss.android.vesdklite.moniter;

import com.ss.android.vesdklite.utils.VENativeLibsLoader;

public class ApplogUtilsInvoker {
    static {
        VENativeLibsLoader.a();
    }

    public static native void nativeInit();

    public static void onNativeCallback_onAppLogJson(String key, String category, String data) {
        ApplogUtils.onAppLogJson(key, category, data);
    }


    public static void onNativeCallback_onAppLogClientJson(String key, String category, String data, boolean needClientSession) {
        ApplogUtils.onAppLogClientJson(key, category, data, needClientSession);
    }



}
