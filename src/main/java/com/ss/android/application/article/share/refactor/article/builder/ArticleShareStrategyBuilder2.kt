/*
 * Picks the action used to share an article, then hands strategy building to a new
 * ArticleShareStrategyBuilder. At construction, the channel's package name is written into the
 * shared event map. If that package is in the Whatsapp cloud settings whitelist, the action is
 * replaced with WHATSAPP; otherwise the caller's action is kept. All other arguments go to the
 * delegate unchanged, so it writes into the same eventMap instance.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.android.whatsapp.settings.WhatsappCloudSettings
import com.ss.i18n.share.service.PollenShareCallback

class ArticleShareStrategyBuilder2(
    articleWrapper: ArticleShareInfo,
    context: Context,
    shareContext: ShareContext,
    shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper,
    override val eventMap: MutableMap<String, Any>,
    shareServices: List<PollenShareCallback>?,
    private val useWplan: Boolean,
    override val wplan: WPlanManager?,
    private val sharePayload: ApkSharePayload?,
    override val channelInfo: ShareConfig?
) : ArticleShareBuilderBase(
    articleWrapper,
    context,
    shareContext,
    shareAction,
    eventParamHelper,
    eventMap,
    shareServices,
    useWplan,
    wplan,
    sharePayload,
    channelInfo
) {
    /**
     * Keeps the wrapper under its own name so that buildStrategy can pass it to each delegate it
     * creates.
     */
    private val articleShareInfo: ArticleShareInfo = articleWrapper

    init {
        // 将poll相关信息添加到基类eventMap
        this.channelInfo?.pkgInfo?.packageName?.let {
            // The key is written only when channelInfo, pkgInfo and packageName are all non-null,
            // so channels without a known package leave the map untouched.
            eventMap["system_share_package_name"] = it
        }
    }

    private fun isInWhatsappWhitelist(): Boolean {
        val whatsappModel = WhatsappCloudSettings.getSettingsModel()
        val whitelist = whatsappModel?.packageWhitelist
        // A null anywhere becomes false. A missing settings model or whitelist makes the let block
        // yield null, and a missing pkgInfo skips the block; the elvis turns both into false. A
        // true result needs a non-null whitelist that contains the exact package name.
        return channelInfo?.pkgInfo?.let {
            return@let whitelist?.contains(it.packageName)
        } ?: false
    }

    override suspend fun buildStrategy(): IShareStrategy {
        // The two branches build the same delegate and differ only in the action argument. Because
        // a new builder is made on every call, nothing is cached between calls.
        return if (isInWhatsappWhitelist()) {
            ArticleShareStrategyBuilder(
                articleShareInfo,
                context,
                shareContext,
                BuzzShareAction.WHATSAPP,
                eventParamHelper,
                eventMap,
                shareServices,
                useWplan,
                wplan,
                sharePayload,
                channelInfo
            ).buildStrategy()
        } else ArticleShareStrategyBuilder(
            articleShareInfo,
            context,
            shareContext,
            shareAction,
            eventParamHelper,
            eventMap,
            shareServices,
            useWplan,
            wplan,
            sharePayload,
            channelInfo
        ).buildStrategy()
    }
}
