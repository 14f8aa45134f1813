// Stand-in for the maker's hybrid (web) page monitor (nothing is measured or sent here): receives the monitor's events.
package com.bytedance.android.monitor.webview;

import org.json.JSONObject;

public interface a_2 {
    void a(String eventName, int version, JSONObject metric, JSONObject extra);
}
