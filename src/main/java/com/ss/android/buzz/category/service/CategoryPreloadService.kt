package com.ss.android.buzz.category.service

/**
 * Preloads the feeds of the given categories after a delay.
 */
interface CategoryPreloadService {
    fun setCategories(categories: List<String>)

    fun startPreload(delayMillis: Long)

    fun cancel()
}
