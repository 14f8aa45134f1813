package com.bytedance.i18n.ugc.filter.view

/**
 * The state of a filter in the panel's list; a filter starts idle.
 */
enum class FilterItemStatus {
    IDLE
}
