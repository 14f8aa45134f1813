// Stand-in for the maker's performance monitor (nothing is sent here): events with a version.
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

public class a_2 {
    public static void a(String eventName, int version, JSONObject metric, JSONObject extra) {}
}
