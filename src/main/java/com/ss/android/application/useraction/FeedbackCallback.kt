package com.ss.android.application.useraction

import android.content.Context
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.asyncevent.SelectableItem

/**
 * Sends the reasons that the user picked when disliking an article.
 */
interface FeedbackCallback {
    /** Sends the checked items of items as the article's dislike reasons. */
    fun submitDislike(article: Article?, items: List<SelectableItem>?)

    fun onDislike(article: Article?, reasons: List<*>?) = submitDislike(article, reasons?.filterIsInstance<SelectableItem>())
}

/** Makes the FeedbackCallback of a share sheet's page. */
interface FeedbackCallbackFactory {
    fun create(context: Context): FeedbackCallback
}
