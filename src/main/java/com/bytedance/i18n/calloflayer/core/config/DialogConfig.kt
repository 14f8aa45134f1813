package com.bytedance.i18n.calloflayer.core.config

/**
 * How the layer manager treats a dialog: whether it manages it at all, its priority, whether it
 * ignores the show limit, and the pages it shows on (or, reversed, the pages it does not).
 */
interface DialogConfig {
    val isManaged: Boolean
    val priority: Int get() = 0
    val ignoreLimit: Boolean get() = false
    val showPaths: List<String> get() = emptyList()
    val showPathsReverse: Boolean get() = false
}
