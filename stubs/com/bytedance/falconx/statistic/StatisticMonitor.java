// Stand-in for the maker's web offline library: receives its statistics events.
package com.bytedance.falconx.statistic;

import org.json.JSONObject;

public abstract class StatisticMonitor {
    public abstract void reportEvent(String source, String serviceName, JSONObject category, JSONObject metric,
                                     JSONObject extra, JSONObject logExtra, Boolean flag);
}
