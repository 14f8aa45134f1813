package com.bytedance.i18n.region

/** Reports what happens to the user's region as events. */
interface RegionEventReporter {
    fun report(tag: String, params: Map<String, Any?>)
}
