package com.bytedance.i18n.ugc.postedit.words.ui.categorieslist

import com.bytedance.i18n.ugc.postedit.words.model.WordCategory

/** A row of the background categories panel: the list's title across the row, or a category. */
sealed class CategoryListItem

data class CategoryHeaderItem(val title: String) : CategoryListItem()

data class CategoryItem(val category: WordCategory?) : CategoryListItem()

interface CategoryClickListener {
    fun onCategoryClick(category: WordCategory)
}
