package com.ss.android.buzz.util.extensions

import android.content.Context
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.card.BuzzCardNavigator
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * A click on the card: the article is kept for the detail page, its params and [params] go on the
 * helper, and its detail page opens. Nothing happens without a card.
 */
fun BaseArticleCardModel?.trackClick(context: Context, eventParamHelper: EventParamHelper, params: Map<String, Any>?) {
    val card = this ?: return
    ArticleCache.BuzzLogHelper.onArticleClick(card.groupId, card.article, true)
    BuzzCardTracker.addArticleParams(eventParamHelper, card.article)
    params?.forEach { (key, value) -> eventParamHelper.put(key, value) }
    BuzzCardNavigator.openArticle(context, eventParamHelper, card.groupId, card.itemId)
}
