/*
 * Picks the concrete article share builder from the article's type flags and whether the share
 * target package is present, hands it the same constructor inputs, and returns that builder's
 * strategy. Branches are tested in order, and the first match wins. An article that matches no
 * branch ends in the base text strategy, as does any exception thrown while building, including
 * the ShareStrategyException checks in the sub-builders. caseBy records which of these cases
 * applied.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.isPackageAvailable
import com.ss.android.application.article.share.refactor.content.isPackageInstalled
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback

/**
 * 文章类型适配
 */
class ArticleShareStrategyBuilder(
    articleWrapper: ArticleShareInfo, context: Context, shareContext: ShareContext, shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper, override val eventMap: MutableMap<String, Any>, shareServices: List<PollenShareCallback>?,
    private val platformEnabled: Boolean, override val wplanConfig: WPlanManager?, private val sharePayload: ApkSharePayload?,
    override val shareConfig: ShareConfig?
) : ArticleShareBuilderBase(
    articleWrapper, context, shareContext, shareAction, eventParamHelper,
    eventMap, shareServices, platformEnabled, wplanConfig, sharePayload, shareConfig
) {

  override suspend fun buildStrategy(): IShareStrategy {
    return buildStrategyInternal()
  }

  suspend fun buildStrategyInternal(): IShareStrategy {
    try {
      // Gallery is tested before GIF gallery, and special types are kept out of it, so a special
      // gallery falls through to the video branch. The gallery, GIF and canvas branches need
      // isPackageInstalled; the slide and video branches need isPackageAvailable.
      if (articleWrapper.isGallery && !articleWrapper.isSpecialType
          && shareConfig.isPackageInstalled(context)) {
        return MultiImageShareBuilder(
            articleWrapper, context, shareContext, shareAction, eventParamHelper,
            eventMap, shareServices, platformEnabled, wplanConfig, sharePayload, shareConfig
        ).buildStrategy()
      } else if (articleWrapper.isGalleryGif && shareConfig.isPackageInstalled(context)) {
        return MultiImageStrategyBuilder(
            articleWrapper, context, shareContext, shareAction, eventParamHelper,
            eventMap, shareServices, platformEnabled, wplanConfig, sharePayload, shareConfig
        ).buildStrategy()
      } else if (articleWrapper.isSlide && shareConfig.isPackageAvailable(context)) {
        return GalleryMusicShareBuilder(
            articleWrapper, context, shareContext, shareAction, eventParamHelper,
            eventMap, shareServices, platformEnabled, wplanConfig, sharePayload, shareConfig
        ).buildStrategy()
      } else if ((articleWrapper.isVideo || articleWrapper.isSpecialType) && shareConfig.isPackageAvailable(context)) {
        // For ZALO, video and special-type articles go to ArticleFallbackShareBuilder instead; its
        // arguments are the base class copies of the same values passed to the other builders.
        if (shareAction == BuzzShareAction.ZALO) {
          // ZALO 分享视频特殊处理
          return ArticleFallbackShareBuilder(
              articleShareWrapper, context, shareContext, shareAction, eventParamHelper,
              eventMap, shareServices, isPlatformEnabled, wplanConfig, apkSharePayload, shareConfig
          ).buildStrategy()
        }
        return VideoShareStrategyBuilder(
            articleWrapper, context, shareContext, shareAction, eventParamHelper,
            eventMap, shareServices, platformEnabled, wplanConfig, sharePayload, shareConfig
        ).buildStrategy()
      } else if (articleWrapper.isCanvas && shareConfig.isPackageInstalled(context)) {
        return SingleImageStrategyBuilder(
            articleWrapper, context, shareContext, shareAction, eventParamHelper,
            eventMap, shareServices, platformEnabled, wplanConfig, sharePayload, shareConfig
        ).buildStrategy()
      } else {
        // Reached when no flag and package check matched, for example a canvas article whose
        // target package is not installed.
        return getTextStrategy("un_handle_article_class")
      }
    } catch (ex: Exception) {
      // The exception is logged and its toString is embedded in caseBy, so the fallback strategy
      // still carries the failure reason.
      CoreUtils.logger.logException(ex, true)
      return getTextStrategy("gen_strategy_exception:$ex")
    }
  }

}
