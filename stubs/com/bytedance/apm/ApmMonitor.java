// Stand-in for the performance monitor's reporting entry (the maker's APM, not rebuilt): each
// report is written to the log and goes nowhere else.
package com.bytedance.apm;

import android.util.Log;

import org.json.JSONObject;

public final class ApmMonitor {
    private static final String TAG = "ApmMonitor";

    private ApmMonitor() {}

    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.d(TAG, serviceName + " category=" + category + " metric=" + metric + " extra=" + extra);
    }

    public static void reportLog(String logType, JSONObject log) {
        Log.d(TAG, logType + " " + log);
    }

    public static void reportThreadCount(String scene) {
        Log.d(TAG, scene + " threads=" + Thread.activeCount());
    }
}
