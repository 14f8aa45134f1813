/*
 * BaseShareStrategy runs this with Type.FAIL when building its model throws or yields nothing. Its
 * execute only calls listener callbacks and starts no share.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService

/**
 * Shares nothing: tells the listeners that the share failed, or was cancelled, with the reason.
 */
class FailedShareStrategy(
    private val eventMap: Map<String, Any?>,
    private val reason: Exception,
    private val type: IShareStrategy.Type,
    private val shareContext: PollenShareService,
    private val context: Context,
    private val listeners: List<PollenShareCallback?>? = null
) : IShareStrategy {

    override suspend fun execute() {
        // Null entries are skipped, and a null list does nothing. Each listener gets the event map
        // and the reason, with null as the last argument.
        listeners?.filterNotNull()?.forEach {
            if (type == IShareStrategy.Type.CANCEL) {
                it.onCancel(eventMap, reason, shareContext, null)
            } else {
                it.onFail(eventMap, reason, shareContext, null)
            }
        }
    }
}
