package com.bytedance.i18n.search.switches

/**
 * Whether this build carries search at all; the settings then decide where it shows.
 */
object SearchSwitch {
    fun isEnabled(): Boolean = true
}
