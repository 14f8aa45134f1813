package com.bytedance.bytewebview.monitor;

import android.util.Log;

import org.json.JSONObject;

/** Hands the web view's monitor events (a name, a status, metrics and categories) to the log. */
public class EventReporter {
    public static void report(String event, int status, JSONObject metric, JSONObject category) {
        Log.i("WebViewMonitor", event + " status=" + status + " metric=" + metric + " category=" + category);
    }
}
