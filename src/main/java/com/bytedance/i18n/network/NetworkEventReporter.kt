package com.bytedance.i18n.network

import com.google.gson.JsonObject

/** Reports what the network stack notices: events with their parameters, and exceptions. */
interface NetworkEventReporter {
    fun logEvent(name: String, params: JsonObject)

    fun reportException(exception: Exception)
}
