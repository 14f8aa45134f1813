// Stand-in for the maker's resource updater: closes quietly.
package com.bytedance.geckox.utils;

import java.io.Closeable;

public class b {
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
