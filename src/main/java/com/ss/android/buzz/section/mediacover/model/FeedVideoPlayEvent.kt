package com.ss.android.buzz.section.mediacover.model

/** A feed card's video under groupId started to play. */
class FeedVideoPlayEvent(val groupId: Long)
