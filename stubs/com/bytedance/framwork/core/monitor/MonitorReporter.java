// Stand-in for the maker's performance monitor (nothing is sent here): events.
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

public class MonitorReporter {
    public static void monitorEvent(String eventName, JSONObject metric, JSONObject extra) {}
}
