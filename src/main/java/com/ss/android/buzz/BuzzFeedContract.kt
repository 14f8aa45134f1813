package com.ss.android.buzz

/**
 * A feed page that its tab can send back to the top, or refresh when it is there.
 */
interface BuzzFeedContract {
    fun scrollToTopOrRefresh()
}
