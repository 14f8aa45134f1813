package com.ss.android.buzz.card.video

/**
 * A feed card that plays video and reports how much of its key views shows.
 */
interface VideoCardView {
    /** The visible fraction, 0 to 1, of the view registered under key. */
    fun getKeyViewShowPercent(key: String): Float
}
