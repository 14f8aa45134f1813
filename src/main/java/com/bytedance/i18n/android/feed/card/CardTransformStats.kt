package com.bytedance.i18n.android.feed.card

/**
 * How many cards one response's transform produced and how long it took in all, in nanoseconds.
 */
class CardTransformStats {
    var count: Int? = null
    var time: Long? = null

    /** The mean transform time of a card, in milliseconds; 0 before any card. */
    val perCardParseDuration: Long
        get() {
            val cards = count ?: 0
            return if (cards > 0) (time ?: 0L) / cards / 1_000_000L else 0L
        }
}
