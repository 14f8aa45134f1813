package com.bytedance.i18n.ugc.adapter

/**
 * An item of the text decoration panels' lists: the key it is found by and whether it is the
 * selected one.
 */
abstract class BaseItem(val key: Any, private val selected: Boolean) {
    open fun isSelected(): Boolean = selected
}
