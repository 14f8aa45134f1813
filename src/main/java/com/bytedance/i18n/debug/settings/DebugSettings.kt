package com.bytedance.i18n.debug.settings

/** The switches of the local test build's debug panel. */
interface DebugSettings {
    /** Whether the topic page labels itself with its topic type. */
    fun isTopicTypeLabelEnabled(): Boolean
}
