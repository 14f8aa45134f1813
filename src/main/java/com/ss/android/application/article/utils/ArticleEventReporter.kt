/*
 * Turns article interactions into analytics events and sends each one at once through sendEvent.
 * Impression and click events carry the group, impression and media ids as strings, plus the topic
 * tag read from the shared EventParamHelper. Category and button events carry the raw group id,
 * the article type, the origin article's group id, and the category name and entry source, and
 * button events also name the button type.
 */
package com.ss.android.application.article.utils

import com.ss.android.application.event.ArticleClickEvent
import com.ss.android.application.event.ArticleImpressionEvent
import com.ss.android.application.event.ButtonClickEvent
import com.ss.android.application.event.CategoryClickEvent
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

object ArticleEventReporter {

    fun reportArticleImpression(article: ArticleModel, eventParamHelper: EventParamHelper) {
        val event = ArticleImpressionEvent(article.groupId.toString(),
                article.imprId.toString(),
                article.mediaId.toString(),
                eventParamHelper.getParam("topic_tag"))
        event.sendEvent()
    }

    fun reportArticleClick(article: ArticleModel, eventParamHelper: EventParamHelper) {
        val event = ArticleClickEvent(article.groupId.toString(),
                article.imprId.toString(),
                article.mediaId.toString(),
                eventParamHelper.getParam("topic_tag"))
        event.sendEvent()
    }

    fun reportCategoryEvent(article: ArticleModel, position: String, eventParamHelper: EventParamHelper) {
        val event = CategoryClickEvent(article.groupId,
                position,
                article.articleType,
                article.originArticle?.groupId ?: 0,
                eventParamHelper.getParam("category_name"),
                eventParamHelper.getParam("enter_from"))
        event.sendEvent()
    }

    fun reportButtonEvent(article: ArticleModel, position: String, buttonType: String, eventParamHelper: EventParamHelper) {
        val event = ButtonClickEvent(article.groupId,
                position,
                article.articleType,
                article.originArticle?.groupId ?: 0,
                eventParamHelper.getParam("category_name"),
                eventParamHelper.getParam("enter_from"),
                buttonType)
        event.sendEvent()
    }
}
