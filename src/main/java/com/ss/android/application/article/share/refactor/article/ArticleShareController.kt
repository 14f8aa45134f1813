/*
 * Picks the share strategy for one article and one share action, and prepares the state that every
 * strategy receives. Construction fills three shared pieces in a fixed order: the callback list,
 * the event-parameter map, and, for WHATSAPP only, the wplan helper with an optional APK payload.
 * resolveStrategy then passes these to one of three builders, or makes a text or failed strategy,
 * depending on the action. The map and the list are passed by reference, so anything added to them
 * later is seen by the strategies that hold them. Property initializers run before the init block
 * because they are declared above it.
 */
package com.ss.android.application.article.share.refactor.article

import android.content.Context
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.application.app.util.PagePositionUtils
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.ShareUrlProcessor
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.article.builder.ArticleShareStrategyBuilder
import com.ss.android.application.article.share.refactor.article.builder.ArticleShareStrategyBuilder2
import com.ss.android.application.article.share.refactor.article.builder.PlatformShareBuilder
import com.ss.android.application.article.share.refactor.article.wplan.WhatsAppShareCallback
import com.ss.android.application.article.share.refactor.article.wplan.WplanShareFactory
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager as WplanShareModel
import com.ss.android.application.article.share.refactor.event.DetailEventParamFiller
import com.ss.android.application.article.share.refactor.strategy.FailedShareStrategy
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.TextShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.article.share.model.AppStoreInfo
import com.ss.android.application.settings.IShareSetting
import com.ss.android.application.service.share.MessageTemplateFormatter
import com.ss.android.application.social.impl.LandingPageInfo
import com.ss.android.buzz.article.event.CommonParamsFiller
import com.ss.android.buzz.article.event.ExtraParamsFiller
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.JsonUtils2
import com.ss.i18n.share.service.PollenShareCallback

class ArticleShareController(
    val context: Context,
    private val articleWrapper: ArticleShareInfo,
    val eventParamHelper: EventParamHelper,
    private val pagePosition: ActionPosition,
    private val shareAction: BuzzShareAction,
    private val initialCallback: PollenShareCallback?,
    private val shareConfig: ShareConfig?
) : ShareContext {
    /**
     * Stays false unless the action is WHATSAPP and a wplan helper was built; it is then passed to
     * both strategy builders.
     */
    private var wplanEnabled = false
    val buzzArticle = articleWrapper.article
    private val eventParams = mutableMapOf<String, Any>()

    /**
     * The formatter's appendTrackingParams is applied to the article's share URL, the action
     * destination, and the impression and group ids as strings. Its result feeds both providers
     * below.
     */
    private val shareTitle = ClassRegistry.require(MessageTemplateFormatter::class.java, 272, 2).appendTrackingParams(
        buzzArticle.shareUrl,
        shareAction.destination,
        buzzArticle.imprId.toString(),
        buzzArticle.groupId.toString()
    )

    /**
     * Both providers come from the same short-URL info, shareTitle and destination, so the
     * one-link and landing-page variants stay consistent; buildShareData wraps them with the text.
     */
    private val shareDataProvider: AppStoreInfo =
        ShareUrlProcessor.createOneLinkShare(buzzArticle.shortUrlInfo, shareTitle, shareAction.destination)
    private val socialProvider: LandingPageInfo =
        ShareUrlProcessor.createLandingPageShare(buzzArticle.shortUrlInfo, shareTitle, shareAction.destination)

    /**
     * Readable from outside but set only in initWplan, so it stays null for every action except
     * WHATSAPP.
     */
    var wplanHelper: WplanShareModel? = null
        private set

    /**
     * Non-null only when the helper asks for an APK attachment and the attachment exists.
     */
    private var wplanShareData: ApkSharePayload? = null
    /**
     * Ends up as initialCallback (if given), then ArticleShareCallback, then WhatsAppShareCallback
     * when the APK payload was built.
     */
    private val callbacks: MutableList<PollenShareCallback> = mutableListOf()
    /**
     * Must stay declared above the init block, because initEventParams reads shareType.typeName
     * while the constructor runs.
     */
    private val shareType = ShareType.ARTICLE

    /**
     * initWplan runs last because buildShareData depends on shareDataProvider and socialProvider,
     * which are initialized before this block.
     */
    init {
        initCallbacks()
        initEventParams()
        initWplan()
    }

    private fun initCallbacks() {
        initialCallback?.let { callbacks.add(it) }
        callbacks.add(ArticleShareCallback(this))
    }

    private fun initEventParams() {
        eventParams["position"] = PagePositionUtils.getPositionName(pagePosition)
        eventParams["platform"] = shareAction.platformName
        // A missing topic is recorded as an empty string, so the key is always present.
        eventParams["topic_id"] = articleWrapper.article.topic?.id ?: ""
        // Media fields are copied only when user extraInfo parses to a map and contains each key;
        // an absent key leaves no entry at all.
        buzzArticle.user?.extraInfo?.let {
            JsonUtils2.toMap(it)?.let { userJson ->
                userJson["media_type"]?.let { mediaType -> eventParams["media_type"] = mediaType }
                userJson["media_category_1"]?.let { mediaCategory1 ->
                    eventParams["media_category_1"] = mediaCategory1
                }
                userJson["media_category_2"]?.let { mediaCategory2 ->
                    eventParams["media_category_2"] = mediaCategory2
                }
            }
        }
        // Later writes to the map replace earlier values for the same key, so share_type and the
        // trace id set below win over anything this filler put under those names.
        DetailEventParamFiller.fillDetailParams(eventParamHelper, eventParams)
        eventParams["share_type"] = shareType.typeName
        val traceIdStr = eventParamHelper.getString("__trace_id__")
        // A missing trace id is stored as an empty string. follow_group_type and topic_tag are
        // added only when present.
        eventParams["__trace_id__"] = traceIdStr ?: ""
        eventParamHelper.getString("follow_group_type")?.let {
            eventParams["follow_group_type"] = it
        }
        eventParamHelper.getString("topic_tag")?.let {
            eventParams["topic_tag"] = it
        }
        // These two fillers run last, so any key they write overrides the values set above.
        CommonParamsFiller.fill(eventParamHelper, eventParams)
        ExtraParamsFiller.fill(eventParamHelper, eventParams)
    }

    private fun initWplan() {
        // Only the plain WHATSAPP action qualifies; WHATSAPP_STATUS and WHATSAPP_CONTACT never get
        // a wplan helper.
        if (shareAction == BuzzShareAction.WHATSAPP) {
            wplanHelper =
                WplanShareFactory.buildShareModel(context, PagePositionUtils.getPositionName(pagePosition), buzzArticle)
            wplanHelper?.let {
                if (it.shouldAttachApk()) {
                    if (it.apkAttachment() != null) {
                        wplanShareData =
                            ApkSharePayload(
                                it.apkAttachment(),
                                it.isDirectShare(),
                                buildShareData(buzzArticle.shareLocalization),
                                false
                            )

                        // The WhatsApp callback is registered only together with the APK payload,
                        // so no payload means no such callback.
                        callbacks.add(
                            WhatsAppShareCallback(
                                this
                            )
                        )
                    }
                }
                // Set whenever a helper exists, even if no APK payload was attached.
                wplanEnabled = it.isWplanEnabled()
            }
        }
    }

    /**
     * This is the ShareContext entry point; it simply delegates to resolveStrategy.
     */
    override suspend fun getStrategy(): IShareStrategy = resolveStrategy()

    // Falls back to the configured share text template when no content is given.
    private fun buildShareData(content: String? = null): FormattedTextContent {
        // With content "Hi" the text stays "Hi"; with null or "" it becomes the default template,
        // and orEmpty turns a null template into "".
        var text = content
        if (content.isNullOrEmpty()) {
            text = obtainSettings(IShareSetting::class).shareTextTemplateConfig.defaultTemplate()
        }
        return FormattedTextContent(
            text.orEmpty(),
            shareDataProvider,
            socialProvider
        )
    }

    /**
     * No content is passed, so the text is always the settings template, never the article's
     * localization.
     */
    private fun createStrategy(strategyBizName: String): IShareStrategy {
        return TextShareStrategy(
            buildShareData(),
            eventParams,
            this,
            context,
            shareAction.toPollenPlatform(),
            callbacks,
            strategyBizName,
            shareConfig
        )
    }

    /**
     * Each action maps to exactly one path. SYSTEM uses the second builder. The listed messaging
     * and social actions use the first builder with the wplan state. WHATSAPP_CONTACT and LINE get
     * a plain text strategy named "default". FACEBOOK, FB_MESSAGER, MESSAGE and EMAIL go through
     * PlatformShareBuilder with the mapped platform.
     */
    suspend fun resolveStrategy(): IShareStrategy {
        return when (shareAction) {
            BuzzShareAction.SYSTEM -> {
                ArticleShareStrategyBuilder2(
                    articleWrapper,
                    context,
                    this,
                    shareAction,
                    eventParamHelper,
                    eventParams,
                    callbacks,
                    wplanEnabled,
                    wplanHelper,
                    wplanShareData,
                    shareConfig
                ).buildStrategy()
            }
            BuzzShareAction.WHATSAPP_STATUS,
            BuzzShareAction.WHATSAPP,
            BuzzShareAction.INS,
            BuzzShareAction.INS_STORY,
            BuzzShareAction.TELEGRAM,
            BuzzShareAction.TWITTER,
            BuzzShareAction.FACEBOOK_STORY,
            BuzzShareAction.YOUTUBE,
            BuzzShareAction.SNAPCHAT,
            BuzzShareAction.ZALO -> {
                ArticleShareStrategyBuilder(
                    articleWrapper,
                    context,
                    this,
                    shareAction,
                    eventParamHelper,
                    eventParams,
                    callbacks,
                    wplanEnabled,
                    wplanHelper,
                    wplanShareData,
                    shareConfig
                ).buildStrategy()
            }
            BuzzShareAction.WHATSAPP_CONTACT,
            BuzzShareAction.LINE -> {
                createStrategy("default")
            }
            BuzzShareAction.FACEBOOK,
            BuzzShareAction.FB_MESSAGER,
            BuzzShareAction.MESSAGE,
            BuzzShareAction.EMAIL -> {
                PlatformShareBuilder(
                    articleWrapper,
                    context,
                    this,
                    shareAction,
                    eventParamHelper,
                    shareAction.toPollenPlatform(),
                    eventParams,
                    callbacks,
                    shareConfig
                ).buildStrategy()
            }
            else -> {
                // An unmatched action is logged and answered with a FailedShareStrategy of type
                // FAIL rather than an exception, so callers always receive a strategy.
                CoreUtils.logger.logException(Exception("un handle action type"), true)
                FailedShareStrategy(
                    eventParams,
                    Exception("un handle action type"),
                    IShareStrategy.Type.FAIL,
                    this,
                    context
                )
            }
        }
    }
}
