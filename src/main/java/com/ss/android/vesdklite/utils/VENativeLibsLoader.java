package com.ss.android.vesdklite.utils;

import android.util.Log;

/**
 * Loads the native library of the lite editor once, before a class with native methods is used.
 * Where the library is missing the natives stay unbound and the load is not tried again.
 */
public class VENativeLibsLoader {
    private static boolean tried;

    private static boolean loaded;

    public static synchronized boolean a() {
        if (!tried) {
            tried = true;
            try {
                System.loadLibrary("vesdklite");
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                Log.e("VENativeLibsLoader", "load vesdklite failed", e);
            }
        }
        return loaded;
    }
}
