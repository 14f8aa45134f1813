package com.ss.android.application.useraction

import android.app.Activity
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
    /** Where the sheet is opened from; the sheet's events take their position from the helper's dislike_position. */
    fun setDislikeSource(source: String?) {
    }

    /** Which options the next sheet offers (2: with the report and block-words entries). */
    fun onOptionSelected(selectedType: Int)

    fun show(
        activity: Activity?,
        article: Article?,
        listener: DislikeListener?,
        eventProvider: AsyncEventProvider?,
        statParams: StatParams?,
        eventParamHelper: EventParamHelper?
    )

    fun showDislike(
        activity: FragmentActivity?,
        article: Article?,
        listener: DislikeListener?,
        eventProvider: AsyncEventProvider?,
        statParams: StatParams?,
        eventParamHelper: EventParamHelper?
    ) = show(activity, article, listener, eventProvider, statParams, eventParamHelper)

    companion object {
        const val DEFAULT_SOURCE = "share_dialog"
        const val PLACEHOLDER_PRIMARY = "#primary#"
        const val PLACEHOLDER_SECONDARY = "#secondary#"
        const val PLACEHOLDER_TERTIARY = "#tertiary#"

        /** The same placeholders under the names the dislike sheet uses (the first takes the second text). */
        const val FIRST_TOKEN = PLACEHOLDER_SECONDARY
        const val SECOND_TOKEN = PLACEHOLDER_PRIMARY
        const val THIRD_TOKEN = PLACEHOLDER_TERTIARY
    }
}

/** Makes the DislikeHelper of a share sheet. */
interface DislikeHelperFactory {
    fun getDislikeHelper(): DislikeHelper

    fun create(): DislikeHelper = getDislikeHelper()
}
