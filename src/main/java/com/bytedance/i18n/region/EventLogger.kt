package com.bytedance.i18n.region

/** Records an event under its tag, with its params. */
interface EventLogger {
    fun logEvent(tag: String, params: Map<String, Any?>)
}
