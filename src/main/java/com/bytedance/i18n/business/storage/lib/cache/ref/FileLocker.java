/*
 * Loads flock-lib at class initialization, before any native getStatus path query runs.
 */
package com.bytedance.i18n.business.storage.lib.cache.ref;

public class FileLocker {

    static {
        System.loadLibrary("flock-lib");
    }

    public static native int getStatus(String path);
}
