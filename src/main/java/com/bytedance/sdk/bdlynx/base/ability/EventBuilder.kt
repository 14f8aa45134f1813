package com.bytedance.sdk.bdlynx.base.ability

import org.json.JSONObject

/**
 * Builds one framework event and reports it through AbilityEvent.
 */
class EventBuilder(private val event: String) {
    private val category = JSONObject()
    private val metric = JSONObject()

    fun report() {
        AbilityEvent.report(event, category, metric)
    }
}
