// Stand-in for the maker's performance monitor: where the collected log files are sent.
package com.bytedance.apm.a.a;

public class a_2 {
    private static volatile String logCollectUrl;

    /** Sets the address that collected logs go to. */
    public static void a(String url) {
        logCollectUrl = url;
    }

    public static String a() {
        return logCollectUrl;
    }
}
