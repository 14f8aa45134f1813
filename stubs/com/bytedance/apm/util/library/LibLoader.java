// Stand-in for the performance monitor's native library loader: loads through System.loadLibrary.
package com.bytedance.apm.util.library;

import android.content.Context;

public class LibLoader {
    /** Whether the library could be loaded; a missing library gives false. */
    public static boolean load(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
