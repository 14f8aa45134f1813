// Stand-in for the maker's utility library: closes quietly.
package com.bytedance.common.utility.io;

import java.io.Closeable;

public class IoUtils {
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }
}
