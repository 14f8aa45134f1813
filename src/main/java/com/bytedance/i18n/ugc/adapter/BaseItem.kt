package com.bytedance.i18n.ugc.adapter

/**
 * An item of the text decoration panels' lists: the key it is found by and whether it is the
 * selected one.
 */
abstract class BaseItem(private val itemKey: Any, private val selected: Boolean) {
    open fun isSelected(): Boolean = selected

    /**
     * What tells two items apart when a list is updated; the key unless an item says otherwise.
     */
    open fun getItemKey(): Any = itemKey

    open fun diffKey(): Any = getItemKey()
}
