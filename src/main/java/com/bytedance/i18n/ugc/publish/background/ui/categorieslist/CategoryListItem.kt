package com.bytedance.i18n.ugc.publish.background.ui.categorieslist

/**
 * A row of the background categories list, known by its key, and whether it is the chosen one.
 */
abstract class CategoryListItem(val key: String, private val isSelected: Boolean) {
    open fun isSelect(): Boolean = isSelected
}
