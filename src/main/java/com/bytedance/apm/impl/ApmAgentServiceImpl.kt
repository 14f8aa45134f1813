package com.bytedance.apm.impl

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import org.json.JSONObject

/**
 * The performance monitor's event service, which subclasses extend to see each event's metrics.
 * No monitor runs here, so the base only logs the events.
 */
open class ApmAgentServiceImpl {
    open fun monitorEvent(metricName: String?, extraValue: JSONObject?, metric: JSONObject?, metricTimers: JSONObject?) {
        CoreUtils.logger.info("ApmAgent", "$metricName: $metric")
    }
}
