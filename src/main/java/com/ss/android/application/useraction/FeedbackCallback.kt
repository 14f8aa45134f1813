package com.ss.android.application.useraction

import android.content.Context
import com.ss.android.application.article.article.Article

/**
 * Sends the reasons that the user picked when disliking an article.
 */
interface FeedbackCallback {
    fun onDislike(article: Article?, reasons: List<*>?)
}

/** Makes the FeedbackCallback of a share sheet's page. */
interface FeedbackCallbackFactory {
    fun create(context: Context): FeedbackCallback
}
