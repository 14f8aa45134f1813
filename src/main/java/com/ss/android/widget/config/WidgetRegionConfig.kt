package com.ss.android.widget.config

/** What the home screen widgets know of the user's region. */
interface WidgetRegionConfig {
    fun setRegionAvailable(available: Boolean)

    fun setRegionName(name: String)
}
