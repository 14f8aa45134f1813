/*
 * Schedules share-button animation jobs from one process-wide object. share turns a uid, view and
 * scope into a WhatsAppAnimationJob and hands it to a lazily created WhatsAppAnimationHelper. That
 * helper shares the single BuzzFeedShowStrategy instance returned by viewModel. Input that fails
 * validation is dropped without any signal to the caller.
 */
package com.ss.android.buzz.detailrefactor

import android.view.View
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.BuzzFeedShowStrategy
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.ShareViewApi
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.WhatsAppAnimationHelper
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.WhatsAppAnimationJob

object ShareHelper {
    private val shareViewModel: BuzzFeedShowStrategy by lazy { BuzzFeedShowStrategy() }
    /**
     * Created on first use, wrapping the same lazily created strategy that viewModel returns.
     */
    private val shareManager: WhatsAppAnimationHelper by lazy {
        WhatsAppAnimationHelper(viewModel)
    }

    private val viewModel: BuzzFeedShowStrategy
        get() = shareViewModel

    private val manager: WhatsAppAnimationHelper
        get() = shareManager

    fun share(uid: Long, shareView: View?, scope: ShareViewApi?) {
        val data = buildShareModel(uid, shareView, scope)
        data?.let {
            manager.scheduleJob(it)
        }
    }

    private fun buildShareModel(
        uid: Long,
        shareView: View?,
        scope: ShareViewApi?,
        startTime: Long = 0
    ): WhatsAppAnimationJob? {
        // A uid of -1 or a null scope or view yields null, so share schedules nothing.
        if (uid == -1L || scope == null || shareView == null) {
            return null
        }
        // startTime defaults to 0 and share never passes it, so the job's last argument is the
        // current epoch time in milliseconds.
        val executeTimestamp = System.currentTimeMillis()
        return WhatsAppAnimationJob(
            uid,
            scope,
            shareView,
            (executeTimestamp - startTime)
        )
    }
}
