package com.ss.android.buzz.feed.framework

/**
 * Refresh phases of a feed page, as its refresh layout reports them.
 */
object RefreshState {
    enum class State {
        normal,
        pulling,
        loading
    }
}
