/*
 * Sends share events through AsyncEventDispatcher. In debug or BOE builds it first replaces the
 * event's contentHandler with an empty lambda, so that handler's work is skipped there.
 */
package com.ss.android.application.article.share.refactor.event

import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * 分享事件的派发器
 */
object ShareEventDispatcher {
    fun dispatchEvent(event: AsyncEvent) {
        if (AppContextHolder.getInstance().isDebug || AppContextHolder.getInstance().isBoe) {
            event.contentHandler = { /* ignore */ }
        }
        AsyncEventDispatcher.dispatch(event)
    }
}
