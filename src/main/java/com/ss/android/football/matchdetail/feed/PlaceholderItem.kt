package com.ss.android.football.matchdetail.feed

/**
 * Shown when the live room has no messages; id is the string resource of the text it shows.
 */
class PlaceholderItem(val id: Int) : FeedItem()
