package com.ss.android.buzz.section.mediacover.model

/** The media of a card as the repost media sections hold it: its cover model. */
typealias MediaModel = BaseCoverModel
