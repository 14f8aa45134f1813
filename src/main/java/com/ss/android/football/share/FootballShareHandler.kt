/*
 * Handles football share requests. It is bound as a ShareInterceptor service and reports the
 * FOOTBALL share type. share turns the numeric channel into a share action, then starts a
 * coroutine that builds a FootballShareStrategyProvider and executes the strategy it picks.
 */
package com.ss.android.football.share

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.interceptor.AbstractShareInterceptor
import com.ss.android.application.article.share.refactor.interceptor.ShareInterceptor
import com.ss.android.application.share.config.ShareConfigService
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareChannel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(value = ShareInterceptor::class)
class FootballShareHandler : AbstractShareInterceptor<FootballShareModel>() {

    override fun getShareType(): ShareType = ShareType.FOOTBALL

    override fun share(
        shareModel: FootballShareModel?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        actionItem: ShareChannel?,
        shareChannel: Int,
        extras: Any?
    ): Boolean {
        // Returns false without launching anything when the model is null or the channel number
        // maps to no action. A true result only means the share work was started, not that the
        // share succeeded.
        val shareAction = AbstractShareInterceptor.toShareAction(shareChannel)
        if (shareModel == null || shareAction == null) return false

        // The coroutine is tied to the context's coroutine context, so getStrategy (a suspend
        // function) can run there. The result of execute never reaches the Boolean returned by
        // share.
        CoroutineScope(ContextScopes.coroutineContextOf(context)).launch {
            // extraInfo is the share config that ShareConfigService returns for the tapped
            // actionItem, which may be null.
            FootballShareStrategyProvider(
                shareConfig = shareModel,
                pagePosition = pagePosition,
                eventParamHelper = eventParamHelper,
                shareAction = shareAction,
                context = context,
                extraInfo = ClassRegistry.obtainOf(ShareConfigService::class.java, 282, 2).getShareConfig(actionItem)
            ).getStrategy().execute()
        }

        return true
    }
}
