package com.ss.android.framework.imageloader.base.request

/**
 * Load priority of a request; the view's xml attribute gives it as an ordinal.
 */
enum class Priority {
    LOW,
    NORMAL,
    HIGH
}
