package com.bytedance.sdk.bdlynx.view

import org.json.JSONObject

/**
 * The result of one resource lookup: the URL asked for, what it was rewritten to, and how long
 * it took; the status stays "fail" until a lookup succeeds.
 */
class ResourceEvent(private val source: String) {
    private var status = "fail"
    private var target: String? = null
    private var latency = 0L

    fun setStatus(status: String) {
        this.status = status
    }

    fun setTarget(target: String) {
        this.target = target
    }

    fun setLatency(latency: Long) {
        this.latency = latency
    }

    fun toJson(): JSONObject = JSONObject().put("source", source).put("status", status).put("target", target).put("latency", latency)
}
