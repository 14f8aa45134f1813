package com.ss.android.buzz.util

import java.util.concurrent.ConcurrentHashMap

/** What the main page keeps while it lives, dropped with it. */
object MainPageCache {
    val values = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun clear() {
        values.clear()
    }
}
