package com.ss.android.buzz.category.service

import com.ss.android.buzz.category.model.BuzzCategory

/**
 * The home feed's categories.
 */
interface IBuzzCategoryManager {
    fun getCategories(refresh: Boolean): List<BuzzCategory>
}
