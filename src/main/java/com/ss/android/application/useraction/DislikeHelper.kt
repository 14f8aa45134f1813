package com.ss.android.application.useraction

import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.AsyncEventProvider
import com.ss.android.application.article.dislike.feedback.DislikeListener
import com.ss.android.framework.statistic.asyncevent.StatParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the dislike choices for an article and tells the listener what the user picked. The
 * dislike toasts carry the placeholders below, which the caller fills with the article's texts.
 */
interface DislikeHelper {
    fun setDislikeSource(source: String?)

    fun showDislike(
        activity: FragmentActivity?,
        article: Article?,
        listener: DislikeListener?,
        eventProvider: AsyncEventProvider?,
        statParams: StatParams?,
        eventParamHelper: EventParamHelper?
    )

    companion object {
        const val DEFAULT_SOURCE = "share_dialog"
        const val PLACEHOLDER_PRIMARY = "#primary#"
        const val PLACEHOLDER_SECONDARY = "#secondary#"
        const val PLACEHOLDER_TERTIARY = "#tertiary#"
    }
}

/** Makes the DislikeHelper of a share sheet. */
interface DislikeHelperFactory {
    fun create(): DislikeHelper
}
