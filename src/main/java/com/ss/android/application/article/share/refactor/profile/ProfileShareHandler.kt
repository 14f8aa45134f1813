/*
 * Handles profile share requests as a registered ShareInterceptor. share() turns actionIndex into
 * a share action and reads the profile from the content. It then builds a ProfileShareContext with
 * the channel's share config and launches strategy selection and execution on a background
 * coroutine. It returns true as soon as that work is launched, and false when the content or its
 * profile is null, in which case nothing is launched. The result therefore says whether a share
 * was started, not whether it succeeded.
 */
package com.ss.android.application.article.share.refactor.profile

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.interceptor.AbstractShareInterceptor
import com.ss.android.application.article.share.refactor.interceptor.ShareInterceptor
import com.ss.android.application.share.config.ShareConfigService
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.more.ProfileShareContent
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareChannel
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.ContextScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Profile 分享处理器
 *
 * 负责处理 Profile 分享的完整流程
 */
@ServiceBinding(ShareInterceptor::class)
class ProfileShareHandler : AbstractShareInterceptor<ProfileShareContent>() {

    override fun getShareType(): ShareType = ShareType.PROFILE

    override fun share(
        content: ProfileShareContent?,
        context: Context,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        currentChannel: ShareChannel?,
        actionIndex: Int,
        extraParam: Any?
    ): Boolean {
        // The action is resolved before the profile check and is used only on the non-null-profile
        // path.
        val action: BuzzShareAction? = AbstractShareInterceptor.toShareAction(actionIndex)
        val profile: BuzzProfile? = content?.profile

        // A null content or null profile both end here in false with no side effects.
        return if (profile != null) {
            // 获取额外分享信息
            val extraShareInfo = ClassRegistry.require(ShareConfigService::class.java, 282, 2)
                .getShareConfig(currentChannel)

            // 创建分享上下文
            val shareContext = ProfileShareContext(
                profile = profile,
                pagePosition = pagePosition,
                eventParamHelper = eventParamHelper,
                shareAction = action!!,
                context = context,
                extraShareInfo = extraShareInfo
            )

            // 执行分享
            CoroutineScope(
                ContextScopes.coroutineContextOf(context) + ThreadPools.backgroundDispatcher()
            ).launch {
                // 获取并执行分享策略
                val strategy = shareContext.getStrategy()
                // getStrategy is a suspend function, so strategy creation and execution both run
                // inside the launched coroutine.
                strategy.execute()
            }
            // Returned without waiting for the coroutine; the share may still be running or may
            // fail later.
            true
        } else {
            false
        }
    }
}
