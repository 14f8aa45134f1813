package com.ss.android.buzz.category.service

import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.category.model.BuzzCategory

/**
 * The home feed's categories: the stored list, the list to show, and per-category visit records.
 */
interface CategoryService {
    fun setFirstEnterCategory(category: String, isFirst: Boolean)

    fun isFirstEnterCategory(category: String): Boolean

    fun getCategories(): List<BuzzCategory>

    fun getDailyVisitedCategoryTimeMap2(): HashMap<String, Long>

    /** How many times each category was entered, as the popups of a feed count them. */
    fun enterPathTimesByCategory(): HashMap<String, Long> = getDailyVisitedCategoryTimeMap2()

    val enterPathTimes: HashMap<String, Long> get() = enterPathTimesByCategory()

    fun getCategoryList2(isOpenPopularCategory: Boolean): List<BuzzCategory>

    /** The categories to show; restricted mode shows the popular category alone. */
    fun getCategories(restricted: Boolean): List<BuzzCategory> = getCategoryList2(restricted)

    /** Asks the server for the categories and posts the result into [liveData]. */
    fun updateCategories(scene: UpdateCategoryScene, from: String, liveData: MutableLiveData<Category>?)
}
