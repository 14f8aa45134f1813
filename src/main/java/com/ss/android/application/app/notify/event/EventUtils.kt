package com.ss.android.application.app.notify.event

import com.ss.android.framework.statistic.params.EventParamHelper

/** Turns event params into the map an event carries, with extra values over them. */
object EventUtils {
    @JvmStatic
    fun toParams(helper: EventParamHelper?, extra: Map<String, Any?>?): Map<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        helper?.getParams()?.let { params.putAll(it) }
        extra?.let { params.putAll(it) }
        return params
    }

    @JvmStatic
    fun toPayloadParams(helper: EventParamHelper?, extra: Map<String, Any?>?) = toParams(helper, extra)

    @JvmStatic
    fun toClickParams(helper: EventParamHelper?, extra: Map<String, Any?>?) = toParams(helper, extra)
}
