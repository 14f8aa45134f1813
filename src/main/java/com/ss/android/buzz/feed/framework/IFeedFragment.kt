package com.ss.android.buzz.feed.framework

/**
 * A feed page that shows one category.
 */
interface IFeedFragment {
    fun getCategory(): String?
}
