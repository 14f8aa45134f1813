package com.ss.android.buzz.section.mediacover.view

/**
 * Posted on the event bus when a card's video starts playing: the group of the item
 * ([timestamp]), and whether it has its video's info. The other cards' videos pause on it.
 */
class MediaCoverStateHolder(val timestamp: Long, val hasVideoInfo: Boolean) {
    /** The video cards post the media id of the item whose video goes on in another page; -1 for none. */
    constructor(mediaId: Long?) : this(mediaId ?: -1L, false)
}
