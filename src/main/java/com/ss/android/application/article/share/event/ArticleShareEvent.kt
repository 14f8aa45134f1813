package com.ss.android.application.article.share.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Sent when the share panel of a post is shown, with the page's event parameters.
 */
class ArticleShareEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {
    override fun eventName(): String = "share_panel_show"

    init {
        addParams(eventParamHelper)
    }
}
