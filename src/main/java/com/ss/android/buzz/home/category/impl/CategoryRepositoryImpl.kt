package com.ss.android.buzz.home.category.impl

import com.ss.android.buzz.category.model.BuzzCategory

/**
 * Holds the home feed's current category list in memory.
 */
object CategoryRepositoryImpl {
    @Volatile
    var categories: List<BuzzCategory> = emptyList()

    @JvmName("getCategoryList")
    fun getCategories(): List<BuzzCategory> = categories

    fun categories(): List<BuzzCategory> = categories
}
