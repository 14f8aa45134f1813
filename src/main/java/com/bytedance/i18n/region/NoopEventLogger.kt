/*
 * Implements EventLogger by discarding every event tag and parameter map.
 */
package com.bytedance.i18n.region

class NoopEventLogger : EventLogger {

    override fun logEvent(tag: String, params: Map<String, Any?>) {
    }
}
