/*
 * Builds the share strategy for GIF gallery articles, reusing the multi-image logic it inherits
 * and passing GIF images to a GifShareBuilder made from the same inputs. buildStrategy checks the
 * article class and that the image list is not empty, and throws ShareStrategyException otherwise,
 * which the dispatcher turns into a text share. In the image viewer, the current image is shared.
 * Elsewhere, the image count and the GIF flag choose between a single-image and a multi-image
 * strategy.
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
 * 多图分享
 */
class MultiImageStrategyBuilder(
    articleShareWrapper: ArticleShareInfo, context: Context, shareContext: ShareContext,
    shareAction: BuzzShareAction, eventParamHelper: EventParamHelper,
    eventMap: Map<String, Any>, shareServices: List<PollenShareCallback>?,
    isPlatformEnabled: Boolean, wplanConfig: WPlanManager?,
    apkSharePayload: ApkSharePayload?, shareConfig: ShareConfig?
) : MultiImageShareBuilder(
    articleShareWrapper, context, shareContext, shareAction, eventParamHelper, eventMap,
    shareServices, isPlatformEnabled, wplanConfig, apkSharePayload, shareConfig
) {

  /**
   * Created eagerly with this builder, so it exists even when the multi-image path never uses it.
   */
  private val imageStrategy = GifShareBuilder(
      articleShareWrapper, context, shareContext, shareAction, eventParamHelper,
      eventMap, shareServices, isPlatformEnabled, wplanConfig, apkSharePayload, shareConfig
  )

  override suspend fun buildStrategy(): IShareStrategy {
    if (!articleShareWrapper.isGalleryGif) {
      throw ShareStrategyException("article class not correct:$article")
    }
    val imageList = article.imageList
    if (imageList.isNullOrEmpty()) {
      throw ShareStrategyException("image list should not be empty")
    }
    // 图集查看器
    if (isImageViewer()) {
      // Only the image returned by getImageAtIndex is passed to the GIF strategy.
      return imageStrategy.createStrategy(getImageAtIndex())
    } else {
      return buildSingleOrMultiStrategy()
    }
  }

  suspend fun buildSingleOrMultiStrategy(): IShareStrategy {
    val imageList = article.imageList
    // Checked again because this method is public and can be called without going through
    // buildStrategy's checks.
    if (imageList.isNullOrEmpty()) {
      throw ShareStrategyException("image list should not be empty")
    }
    return when {
      // A lone GIF goes to the GIF builder and a lone still image to the inherited single-image
      // path; two or more images always use the multi-image strategy.
      imageList.size == 1 -> {
        val bzImage = imageList[0]

        if (bzImage.isGif) {
          // 单图
          imageStrategy.createStrategy(bzImage)
        } else {
          // 单图的文章详情页
          createStrategyForImage(bzImage)
        }
      }
      else -> {
        // 多图
        createMultiImageStrategy()
      }
    }
  }

}
