package com.ss.android.application.settings.config

import com.ss.android.framework.statistic.asyncevent.FeedListActions

/** No dislike reasons, report or block entry until the server sends them. */
class DefaultFeedActionsProvider {
    fun create() = FeedListActions()
}
