/*
 * Holds the inputs shared by every article share builder and derives the share links once, at
 * construction, from the article and the share destination. Initializers run in declaration order,
 * so shareText exists before shareImage and shareChannel embed it. createShareParams joins the
 * templated title with both links. getTextStrategy wraps them in a TextShareStrategy, which is the
 * default buildStrategy and the fallback the subclasses use.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.ShareUrlProcessor
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.TextShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.settings.IShareSetting
import com.ss.android.application.service.share.MessageTemplateFormatter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService

/**
 * 文章类型分享策略build的基类
 */
abstract class ArticleShareBuilderBase(
    val articleShareWrapper: ArticleShareInfo, val context: Context, val shareContext: ShareContext, val shareAction: BuzzShareAction,
    val eventParamHelper: EventParamHelper, open val eventMap: Map<String, Any>, val shareServices: List<PollenShareCallback>?,
    val isPlatformEnabled: Boolean, open val wplanConfig: WPlanManager?, val apkSharePayload: ApkSharePayload?,
    open val shareConfig: ShareConfig?
) {

  val article = articleShareWrapper.article

  val articleWrapper: ArticleShareInfo
    get() = articleShareWrapper

  open val wplan: WPlanManager?
    get() = wplanConfig

  open val channelInfo: ShareConfig?
    get() = shareConfig

  val detailType = eventParamHelper.getString("detail_type")

  /**
   * Null when pic_ind is absent; a value that is not an integer makes toInt throw while the
   * builder is being constructed.
   */
  val picIndex = eventParamHelper.getString("pic_ind")?.let { it.toInt() }

  val shareSource: String = "helo"

  val shareType: ShareType = ShareType.ARTICLE

  /**
   * The article's share URL, with tracking parameters for the destination, impression id and group
   * id appended by the formatter obtained from ClassRegistry.
   */
  val shareText: String = ClassRegistry.get(MessageTemplateFormatter::class.java, 272, 2).appendTrackingParams(
      article.shareUrl, shareAction.destination,
      article.imprId.toString(), article.groupId.toString()
  )

  /**
   * shareImage and shareChannel are built from the same short URL info and shareText, and differ
   * only in which ShareUrlProcessor call makes them.
   */
  val shareImage = ShareUrlProcessor.createOneLinkShare(article.shortUrlInfo, shareText, shareAction.destination)

  val shareChannel = ShareUrlProcessor.createLandingPageShare(article.shortUrlInfo, shareText, shareAction.destination)

  fun createShareParams(): FormattedTextContent {
    // A null shareLocalization template yields the settings default text; the empty string applies
    // only if an override of formatShareText returns null.
    return FormattedTextContent(
        formatShareText(
            articleShareWrapper.article.shareLocalization,
            articleShareWrapper.article.title,
            obtainSettings(IShareSetting::class)
                .shareTextTemplateConfig.defaultText
        ) ?: "",
        shareImage,
        shareChannel
    )
  }

  open suspend fun buildStrategy(): IShareStrategy = getTextStrategy()

  /**
   * 构建图文分享策略
   */
  fun getTextStrategy(caseBy: String = "default"): IShareStrategy {
    // shareContext must also be a PollenShareService, or this cast throws ClassCastException;
    // caseBy is passed through to record why the text strategy was chosen.
    return TextShareStrategy(
        createShareParams(), eventMap,
        shareContext as PollenShareService, context, shareAction.toPollenPlatform(),
        shareServices, caseBy, shareConfig
    )
  }

  /**
   * Every {title} in the template becomes the title, cut to 100 characters plus six dots when
   * longer, so a 150-character title gives its first 100 characters followed by ......; a null
   * title leaves the placeholder as it is.
   */
  open fun formatShareText(template: String?, title: String?, defaultText: String): String? {
    if (template == null) {
      return defaultText
    }
    var result: String? = template
    if (title != null) {
      // 最长取100字符
      val tmpTitle = if (title.length > 100) {
        title.substring(0, 100) + "......"
      } else {
        title
      }
      result = result!!.replace("{title}", tmpTitle)
    }
    return result
  }

}
