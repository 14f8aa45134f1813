/*
 * Holds one feed entrance entry: a timestamp, an icon URL and a text.
 */
package com.ss.android.buzz.growth.feedentrance

class FeedEntranceInfo(
    val timestamp: Long,
    val iconUrl: String,
    val text: String
)
