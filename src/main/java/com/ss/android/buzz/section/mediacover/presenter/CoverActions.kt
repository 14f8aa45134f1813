package com.ss.android.buzz.section.mediacover.presenter

import com.ss.android.buzz.feed.action.FeedAction

/** Lays the media cover of a card out again, for instance once its size is known. */
class CoverRefreshAction : FeedAction()

/** Hides the media cover of a card. */
class CoverHideAction : FeedAction()
