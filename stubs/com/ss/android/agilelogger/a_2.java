// Stand-in for the maker's logger: its settings (log folder, sizes), made by the builder a_3.
package com.ss.android.agilelogger;

import android.content.Context;

public class a_2 {
    String logDir;
    int maxSize;
    int fileSize;

    /** The log folder. */
    public String h() { return logDir; }

    public static class a_3 {
        private final a_2 config = new a_2();

        public a_3(Context context) {
            config.logDir = context.getFilesDir().getAbsolutePath() + "/alog";
        }

        public a_3 a(int maxSize) { config.maxSize = maxSize; return this; }

        public a_3 b(int fileSize) { config.fileSize = fileSize; return this; }

        public a_3 a(boolean compress) { return this; }

        public a_3 b(boolean encrypt) { return this; }

        public a_3 a(String dir) { config.logDir = dir; return this; }

        public a_2 a() { return config; }
    }
}
