package com.bytedance.i18n.applog.config

/** Whether the app log's refactored path is on for this install. */
interface RefactorSwitch {
    fun isEnabled(): Boolean
}
