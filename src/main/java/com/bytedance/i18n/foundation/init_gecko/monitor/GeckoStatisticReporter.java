/*
 * Forwards statistic events raised through StatisticMonitor to ApmMonitor, passing on only the
 * service name, category, metric and extra; the source, log extra and flag arguments are dropped.
 */
package com.bytedance.i18n.foundation.init_gecko.monitor;

import com.bytedance.apm.ApmMonitor;
import com.bytedance.falconx.statistic.StatisticMonitor;

import org.json.JSONObject;

public final class GeckoStatisticReporter extends StatisticMonitor {
    @Override // com.bytedance.falconx.statistic.StatisticMonitor
    public void reportEvent(String source, String serviceName, JSONObject category, JSONObject metric, JSONObject extra, JSONObject logExtra, Boolean flag) {
        ApmMonitor.monitorEvent(serviceName, category, metric, extra);
    }
}
