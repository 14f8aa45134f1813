package com.ss.android.buzz.util

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Puts what identifies a card's post into the card's event params, so the events sent from the
 * card carry it.
 */
object BuzzCardTracker {
    fun track(eventParamHelper: EventParamHelper, model: BaseArticleCardModel) {
        eventParamHelper.put("group_id", model.groupId)
        eventParamHelper.put("item_id", model.itemId)
        addImprId(eventParamHelper, model.impr_Id)
    }

    fun trackCardBind(eventParamHelper: EventParamHelper, model: BaseArticleCardModel) = track(eventParamHelper, model)

    fun addArticleParams(eventParamHelper: EventParamHelper, article: ArticleModel) {
        eventParamHelper.put("group_id", article.groupId)
        eventParamHelper.put("item_id", article.itemId)
        eventParamHelper.put("article_class", article.articleClass)
    }

    fun addImprId(eventParamHelper: EventParamHelper, imprId: String) {
        eventParamHelper.put("impr_id", imprId)
    }

    /** Reports that the feed was cut back to its first keptCount cards. */
    fun onFeedTrimmed(keptCount: Int) {
        AsyncEventDispatcher.dispatch(FeedTrimmedEvent(keptCount))
    }

    class FeedTrimmedEvent(@SerializedName("kept_count") val keptCount: Int) : AsyncEvent() {
        override fun getName() = "feed_trimmed"
    }
}
