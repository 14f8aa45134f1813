package com.bytedance.sdk.bdlynx.base.ability

import org.json.JSONObject

/**
 * Reports the framework's own events. The host has no monitor here, so each event goes to the
 * framework's log.
 */
object AbilityEvent {
    fun report(event: String, category: JSONObject?, metric: JSONObject?) {
        BdlynxLogger.log("AbilityEvent", "$event category=$category metric=$metric")
    }
}
