// Stand-in for the maker's resource updater: receives its statistics events.
package com.bytedance.geckox.statistic;

import org.json.JSONObject;

public interface IStatisticMonitor {
    void upload(String key, JSONObject params);
}
