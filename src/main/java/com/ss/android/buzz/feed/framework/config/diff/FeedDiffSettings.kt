package com.ss.android.buzz.feed.framework.config.diff

/**
 * Whether a feed refreshes its changed cards by payload (a partial rebind of the parts that
 * changed) rather than by a whole rebind of each changed card. Off unless switched on.
 */
object FeedDiffSettings {
    @JvmStatic
    var payloadDiffEnabled = false

    @JvmStatic
    fun isPayloadDiffEnabled(): Boolean = payloadDiffEnabled
}
