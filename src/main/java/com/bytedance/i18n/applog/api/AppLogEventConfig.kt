package com.bytedance.i18n.applog.api

/** What the app tells the app log about its events: those it must not write. */
interface AppLogEventConfig {
    fun getEventBlacklist(): Set<String>

    fun isRefactorEnabled(): Boolean
}
