/*
 * An interceptor that ignores all its inputs and reports true, tagged ShareType.NOOP so the
 * interceptor loader can recognise it as the placeholder.
 */
package com.ss.android.application.article.share.refactor.interceptor

import android.content.Context
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareChannel
import com.ss.android.framework.statistic.params.EventParamHelper

class NoopShareInterceptor : ShareInterceptor<ShareInterceptPayload> {
    override fun share(
        payload: ShareInterceptPayload?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        shareChannel: ShareChannel?,
        code: Int,
        extra: Any?
    ): Boolean {
        // Returns true for every payload, including null, without touching the context, event
        // params or channel.
        return true
    }

    override fun getShareType(): ShareType = ShareType.NOOP
}
