// Stand-in for the maker's downloader: file checks.
package com.ss.android.socialbase.downloader.utils;

import java.io.File;

public class h {
    /** Whether the file exists (and, with requireNonEmpty, has content). */
    public static boolean a(String dir, String name, boolean requireNonEmpty) {
        if (dir == null || name == null) {
            return false;
        }
        File file = new File(dir, name);
        return file.exists() && (!requireNonEmpty || file.length() > 0);
    }
}
