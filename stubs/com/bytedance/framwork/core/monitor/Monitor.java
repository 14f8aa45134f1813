// Stand-in for the maker's performance monitor (nothing is sent here): durations and request records.
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

public class Monitor {
    public static void monitorDuration(String serviceName, JSONObject duration, JSONObject logExtra) {}

    public static void record(long start, long end, String url, String ip, String traceCode, int status, JSONObject extra) {}

    public static void recordError(long start, long end, String url, String ip, String traceCode, int status, JSONObject extra) {}
}
