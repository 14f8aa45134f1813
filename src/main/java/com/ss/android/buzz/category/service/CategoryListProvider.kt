package com.ss.android.buzz.category.service

import com.ss.android.buzz.category.model.BuzzCategory

/**
 * The categories the home tab shows; restricted mode gets its own list.
 */
interface CategoryListProvider {
    fun getCategories(restricted: Boolean): List<BuzzCategory>
}
