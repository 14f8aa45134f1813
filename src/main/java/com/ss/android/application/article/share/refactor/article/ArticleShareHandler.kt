/*
 * Handles share requests of the ARTICLE type. share accepts only text-only articles, builds an
 * ArticleShareController from the request and the channel's share config, and starts its strategy
 * in a coroutine. A null info or any other kind of article makes share return false without doing
 * anything.
 */
package com.ss.android.application.article.share.refactor.article

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.refactor.interceptor.AbstractShareInterceptor
import com.ss.android.application.article.share.refactor.interceptor.ShareInterceptor
import com.ss.android.application.share.config.ShareConfigService
import com.ss.android.buzz.ArticleModel
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareChannel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(ShareInterceptor::class)
class ArticleShareHandler : AbstractShareInterceptor<ArticleShareInfo>() {

    override fun getShareType(): ShareType = ShareType.ARTICLE

    private fun isArticleShareable(article: ArticleModel?): Boolean {
        // Shareable here means a non-null article whose cell type makes isTextOnly true; every
        // other article is declined.
        return article != null && ArticleShareInfo(article).isTextOnly
    }

    override fun share(
        info: ArticleShareInfo?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        shareChannel: ShareChannel?,
        actionType: Int,
        payload: Any?
    ): Boolean {
        // Converted before the null check; accepted requests need a non-null action, since the
        // controller receives action!! and a null throws NullPointerException.
        val action = AbstractShareInterceptor.toShareAction(actionType)
        if (info == null) {
            return false
        }

        if (isArticleShareable(info.article)) {
            val shareConfig =
                ClassRegistry.getService(ShareConfigService::class.java, 282, 2).getShareConfig(shareChannel)
            val controller =
                ArticleShareController(
                    context, info, eventParamHelper, pagePosition,
                    action!!, null, shareConfig
                )

            // Combines the context's coroutine context with the main dispatcher; the strategy runs
            // after share has already returned true, so true means the share was started, not
            // finished.
            CoroutineScope(ContextScopes.coroutineContextOf(context) + ThreadPools.mainDispatcher()).launch {
                controller.getStrategy().execute()
            }
            return true
        }

        return false
    }
}
