/*
 * Handles card click events. It drops an invalid action or one for an article whose status is 0,
 * then looks up the clicked article in the cache by group id and adds that article's parameters to
 * the injected event helper. The after-consume callback runs last, and only when both checks pass.
 */
package com.ss.android.buzz.card.section2.consumer

import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.action.BuzzCardClickEvent
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.framework.statistic.params.EventParamHelper

class ArticleActionConsumer(
    private val fetchArticle: () -> ArticleModel,
    private val eventParamHelper: EventParamHelper,
    private val afterConsumedOperation: () -> Unit = {}
) : ActionConsumer<BuzzCardClickEvent>() {

    override fun onAction(action: BuzzCardClickEvent) {
        if (!action.isValid()) {
            return
        }

        if (!checkDispatcherCount()) {
            return
        }

        // If the cache has no article for the group id, only the tracking parameters are skipped;
        // the callback below still runs.
        ArticleCache.BuzzLogHelper.findArticle(action.groupId)?.also {
            BuzzCardTracker.addArticleParams(eventParamHelper, it)
        }

        afterConsumedOperation()
    }

    // Calls fetchArticle on every click, so it sees the article's current status rather than the
    // one at construction.
    private fun checkDispatcherCount(): Boolean {
        if (fetchArticle().articleStatus == 0) {
            return false
        }
        return true
    }
}
