package com.ss.android.football.matchdetail.feed

/**
 * The row at the bottom of the live room: state 1 loads more history, 2 shows that none is left,
 * 3 that loading failed and can be retried.
 */
class ProgressItem(val state: Int) : FeedItem()
