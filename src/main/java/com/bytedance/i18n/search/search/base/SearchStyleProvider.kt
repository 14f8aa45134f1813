package com.bytedance.i18n.search.search.base

import androidx.fragment.app.Fragment

/**
 * Gives the hint of the search box for one search page style, bound with @ServiceBinding.
 */
interface SearchStyleProvider {
    val style: Int

    fun getSearchHint(fragment: Fragment): String
}
