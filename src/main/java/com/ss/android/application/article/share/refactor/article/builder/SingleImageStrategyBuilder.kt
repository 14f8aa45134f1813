/*
 * Builds the share strategy for canvas articles by sharing their first image through the
 * single-image logic inherited from MultiImageShareBuilder. It throws ShareStrategyException when
 * the article is not a canvas or has no images, which the dispatcher catches and replaces with a
 * text share.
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
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyException
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback

/**
 * 单图分享
 */
class SingleImageStrategyBuilder(
    articleShareWrapper: ArticleShareInfo, context: Context, shareContext: ShareContext,
    shareAction: BuzzShareAction, eventParamHelper: EventParamHelper, eventMap: Map<String, Any>,
    shareServices: List<PollenShareCallback>?, isPlatformEnabled: Boolean,
    wplanConfig: WPlanManager?, apkSharePayload: ApkSharePayload?, shareConfig: ShareConfig?
) : MultiImageShareBuilder(
    articleShareWrapper, context, shareContext, shareAction, eventParamHelper,
    eventMap, shareServices, isPlatformEnabled, wplanConfig, apkSharePayload, shareConfig
) {

  override suspend fun buildStrategy(): IShareStrategy {
    // Guards against a direct call for a non-canvas article, not only calls that come through the
    // dispatcher.
    if (!articleShareWrapper.isCanvas) {
      throw ShareStrategyException("article class not correct:$article")
    }
    val imageList = article.imageList
    if (imageList.isNullOrEmpty()) {
      throw ShareStrategyException("image list should not be empty")
    }
    // Only the first image is shared, so further images in the list are ignored and a one-element
    // list gives the same result.
    return createStrategyForImage(imageList[0])
  }
}
