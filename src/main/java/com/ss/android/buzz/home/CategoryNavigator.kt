package com.ss.android.buzz.home

import androidx.fragment.app.Fragment

/** The home tab's page: the category page it shows, and moving between categories. */
interface CategoryNavigator {
    fun getCurrentFragment(): Fragment?

    fun getSelectedCategory(): String

    fun scrollToCategory(category: String, smoothScroll: Boolean = false)

    fun currentChildFragment(): Fragment? = getCurrentFragment()

    fun selectChannel(categoryId: String) = scrollToCategory(categoryId, false)
}

typealias HomeFragmentApi = CategoryNavigator
