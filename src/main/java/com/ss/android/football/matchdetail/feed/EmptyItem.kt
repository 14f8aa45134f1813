package com.ss.android.football.matchdetail.feed

/**
 * Shown when the first load of the live room failed, with a retry button.
 */
class EmptyItem : FeedItem()
