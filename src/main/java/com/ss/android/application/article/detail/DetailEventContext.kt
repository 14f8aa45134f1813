package com.ss.android.application.article.detail

import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventParams

/** A detail page that gives its event parameters to the helpers that send events for it. */
interface DetailEventContext {
    /** The parameters of the page's enter events (isEnter) or of its other events. */
    fun sendEventData(isEnter: Boolean): EventParams

    fun commonEventData(): EventParams

    fun sendEvent(event: AsyncEvent?, article: Article?, params: Map<String, Any>?)
}
