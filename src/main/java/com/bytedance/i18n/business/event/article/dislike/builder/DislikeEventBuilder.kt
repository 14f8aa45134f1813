/*
 * Holds the dislike's section and reasons in public fields and takes the stats objects through
 * setters. build then makes one rt_dislike event and adds params in a fixed order: the helper's,
 * then the StatParams JSON, then the article params.
 */
package com.bytedance.i18n.business.event.article.dislike.builder

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventParamsObj
import com.ss.android.framework.statistic.asyncevent.StatParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

/**
 * Builds the event of an article disliked: where (view section), why (the reasons' types joined by
 * commas), the article's ids and the page's stats.
 */
class DislikeEventBuilder {
    @JvmField
    var mViewSection: String? = null

    @JvmField
    var mArticleDislikeReasons: String? = null

    private var articleParams: EventParamsObj? = null
    private var eventParams: StatParams? = null

    fun setArticleParams(params: EventParamsObj?) {
        articleParams = params
    }

    fun setEventParams(params: StatParams?) {
        eventParams = params
    }

    fun build(helper: EventParamHelper?): AsyncEvent {
        val event = ArticleDislikeEvent(mViewSection, mArticleDislikeReasons)
        event.addParams(helper)
        eventParams?.let { event.addParams(it.toJson()) }
        // The article params are turned into a Gson JSON string and then into a JSONObject, so
        // their serialized names become the keys. A null set through a setter skips that step.
        articleParams?.let { event.addParams(JSONObject(GsonProvider.gson.toJson(it))) }
        return event
    }

    class ArticleDislikeEvent(
        @SerializedName("view_section") val viewSection: String?,
        @SerializedName("dislike_reasons") val dislikeReasons: String?
    ) : AsyncEvent() {
        override fun eventType(): String = "rt_dislike"
    }
}
