package com.ss.android.buzz.growth.feedentrance

/**
 * Plain data holder.
 */
class FeedEntranceInfo(
    val timestamp: Long,
    val iconUlr: String,
    val text: String
)
