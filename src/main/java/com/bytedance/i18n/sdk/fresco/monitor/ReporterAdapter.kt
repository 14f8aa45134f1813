/*
 * Adapts the h interface to a JSON callback, forwarding only the three-argument event's extra
 * payload.
 */
package com.bytedance.i18n.sdk.fresco.monitor

import com.bytedance.ttnet.d.b
import com.c.a.h
import org.json.JSONObject

internal class ReporterAdapter(
    private val eventReporter: (JSONObject) -> Unit
) : h {

    override fun a(flag: Boolean, type: String?, extra: JSONObject?) {
        // A null payload is dropped; flag and type are never used.
        extra ?: return
        eventReporter(extra)
    }

    override fun a(duration: Long, timestamp: Long, url: String?, requestInfo: b?, error: Throwable?, extra: JSONObject?) {
        // nothing-to-do
    }

}
