/*
 * Turns a web page's WhatsApp share request into a share strategy. Construction fills shareParams
 * with tracking values and shareItems with share callbacks. Every strategy built afterwards
 * receives these same two collections and this object as its share context. awaitShareStrategy
 * picks a builder from jsParams.type: picture or text, APK file, video (optionally through a
 * chooser dialog that suspends until a choice resumes it), text, or link. Any exception thrown
 * while choosing is turned into a FAIL strategy instead of being propagated.
 */
package com.ss.android.buzz.share.share2whatsapp

import android.content.Context
import android.webkit.WebView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.application.article.share.info.ShareDialogInfo
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.content.ApkShareContent
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.LinkShareContent
import com.ss.android.application.article.share.refactor.content.TextOnlyShareContent
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyFactory
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.article.share.refactor.view.ChooserFactory
import com.ss.android.application.social.backguide.ShareServiceFactory
import com.ss.android.buzz.watermark.refactor.TextWatermarkMaterial
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.JsonUtils2
import com.ss.i18n.share.service.PollenShareCallback
import world.social.group.video.share.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 分享handler
 */

internal open class WhatsAppShareHandler(val jsParams: Share2WhatsAppParam,
                                    val context: Context,
                                    private val shareAction: BuzzShareAction = BuzzShareAction.WHATSAPP,
                                    private val eventParamHelper: EventParamHelper? = null,
                                    private val shareType: ShareType = ShareType.H5,
                                    private val initialShareItem : PollenShareCallback? = null,
                                    val bridgeModel : BridgeContext? = null,
                                    val webView: WebView? = null,
                                    val resultCallback: ((Boolean)->Unit)? = null
                                    ) : ShareContext {

    /**
     * One map instance is handed to every strategy; showVideoChooseDialog still adds a key to it
     * after construction.
     */
    val shareParams = mutableMapOf<String, Any?>()
    private val sourceTag = "helo"
    val shareItems = mutableListOf<PollenShareCallback>()

    /**
     * Runs after the property initializers above, so both collections exist. shareParams is filled
     * before shareItems, and WhatsAppShareCallback receives this object.
     */
    init {
        initShareParams()
        initShareItems()
    }

    private fun createImageContent(): WatermarkShareContent {
        return WatermarkShareContent(
            TextWatermarkMaterial(jsParams.picUrl),
            createTextContent(),
        )
    }

    private fun createTextContent(): TextOnlyShareContent {
        // Null content becomes an empty text body here. The text strategy rejects null or empty
        // content before this is reached.
        return TextOnlyShareContent(jsParams.content ?: "")
    }


    /**
     * Item order is the optional initial callback, then the optional share service, then
     * WhatsAppShareCallback, which is always last. It is called only from init; a second call
     * would add duplicates.
     */
    private fun initShareItems() {
        initialShareItem?.let { shareItems.add(it) }
        if (jsParams.showBackButton) {
            // The service is added only when showBackButton is set and both the registry lookup
            // and getShareService return non-null; otherwise nothing is added.
            ClassRegistry.getOrNull(ShareServiceFactory::class.java, 261, 1)?.getShareService()?.let {
                shareItems.add(it)
            }
        }

        shareItems.add(WhatsAppShareCallback(this))
    }

    /**
     * Used for type 1. It always attaches APK content built from apkInjectInfo and does not apply
     * the withApk or Wi-Fi checks that createApkInfo uses.
     */
    private fun createFileShareStrategy(): IShareStrategy {
        return ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2)
            .create(
                content = createApkContent(),
                shareParams = shareParams,
                context = context,
                shareContext = this,
                platform = shareAction.toPollenPlatform(),
                shareItems = shareItems
            )
    }

    /**
     * Bundles the video id, the fixed source tag, a localized string, the numeric share type and
     * the video URL into the dialog info, with the text body as companion content.
     */
    private fun createVideoContent(): VideoShareContent {
        return VideoShareContent(
            ShareDialogInfo(
                jsParams.videoId,
                sourceTag,
                context.getString(R.string.b_q),
                shareType.type,
                false,
                jsParams.videoUrl,
                false
            ),
            createTextContent()
        )
    }

    private fun createApkInfo(): ApkSharePayload? {
        // Because && binds tighter than ||, this reads (wifiRestrict and on Wi-Fi) or not
        // wifiRestrict, and withApk must also be true. Example: withApk=true, wifiRestrict=true,
        // on mobile data gives null, so no APK is attached.
        return if ((jsParams.wifiRestrict && CoreUtils.networkState.isWifi() || !jsParams.wifiRestrict)
            && jsParams.withApk
        ) {
            createApkContent()
        } else {
            null
        }

    }

    /**
     * A null title or share URL becomes an empty string; the link text is always empty.
     */
    private fun createLinkContent(): LinkShareContent {
        return LinkShareContent(
            title = jsParams.title ?: "",
            text = "",
            url = jsParams.shareUrl ?: ""
        )
    }

    private fun createApkContent(): ApkSharePayload {
        // The share token is read from the "share_position" key and defaults to an empty string.
        // The APK source defaults to "apk", and the whole parsed object is kept as extra.
        val injectInfo = StringUtils2.toJsonObject(jsParams.apkInjectInfo)
        return ApkSharePayload(
            apkInjectInfo = ApkShareContent(
                shareToken = injectInfo.optString("share_position", ""),
                apkSource = injectInfo.optString("apk_source", "apk"),
                extra = injectInfo
            )
        )
    }

    /**
     * logExtra is merged last, so its entries replace the fixed keys when names clash. Example:
     * logExtra {"share_position":"x"} overwrites "h5" with "x".
     */
    private fun initShareParams() {
        shareParams["platform"] = shareAction.platformName
        shareParams["share_position"] = "h5"
        shareParams["share_type"] = shareType.typeName
        shareParams["js_share_params"] = JsonUtils2.toJson(jsParams)

        // log extra 处理
        shareParams.putAll(JsonUtils2.toMap(jsParams.logExtra))
    }

    /**
     * Used for type 0. With no picture URL it falls back to the text strategy, which throws on
     * empty content. With a picture it builds a watermarked image share, keeping the text content
     * as the downgrade and attaching the APK only when createApkInfo allows it.
     */
    override fun getShareStrategy(): IShareStrategy {
        return if (jsParams.picUrl.isNullOrEmpty()) {
            getTextShareStrategy()
        } else {
            val factory = ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2)

            factory.create(
                content = createImageContent(),
                downgradeInfo = createTextContent(),
                skipPreview = jsParams.skipPreview,
                shareParams = shareParams,
                context = context,
                shareContext = this,
                platform = shareAction.toPollenPlatform(),
                shareItems = shareItems,
                apkInfo = createApkInfo(),
                causeBy = null
            )
        }
    }

    /**
     * 分享链接（标题 + 分享URL）。
     */
    fun getLinkShareStrategy(): IShareStrategy {
        // The link itself is built from title and shareUrl, so content may be empty.
        return ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2).create(
            content = createLinkContent(),
            shareParams = shareParams,
            context = context,
            shareContext = this,
            platform = shareAction.toPollenPlatform(),
            shareItems = shareItems
        )
    }

    /**
     * Supplies the chooser's cancel option; the given exception travels with the CANCEL strategy.
     */
    private fun getCancelShareStrategy(e: Exception): IShareStrategy {
        return ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2).create(
            shareParams = shareParams, e = e,
            shareType = IShareStrategy.Type.CANCEL, context = context, shareContext = this, shareItems = shareItems
        )
    }

    /**
     * The causeBy tag tells the factory which path produced the strategy: "default" for a direct
     * video share and "choose_video_file" from the chooser.
     */
    private fun getVideoShareStrategy(causeBy: String = "default"): IShareStrategy {
        if (jsParams.videoId.isNullOrEmpty()) {
            throw Exception("video id should not be empty")
        } else {
            return ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2).create(
                content = createVideoContent(),
                skipPreview = jsParams.skipPreview,
                shareParams = shareParams,
                context = context,
                shareContext = this,
                platform = shareAction.toPollenPlatform(),
                shareItems = shareItems,
                apkInfo = createApkInfo(),
                causeBy = causeBy
            )
        }
    }

    // 弹出视频选择框时由选择结果恢复 continuation，返回 false 表示未弹出
    private fun showVideoChooseDialog(continuation: Continuation<IShareStrategy>): Boolean {
        // When the dialog is disabled the caller must resume the continuation itself.
        if (!jsParams.enableVideoChooseDialog) {
            return false
        }

        // Recorded only when the chooser is actually shown.
        shareParams["video_choose_dialog_show"] = 1
        // All three options are built before the dialog opens. An empty content or empty videoId
        // therefore throws here, before any chooser appears, and that exception reaches the catch
        // in awaitShareStrategy.
        ClassRegistry.require(ChooserFactory::class.java, 276, 2)
            .create(
                context,
                getTextShareStrategy(causeBy = "choose_video_link"),
                getVideoShareStrategy(causeBy = "choose_video_file"),
                getCancelShareStrategy(e = Exception("video choose dialog cancel"))
            )
            .await(continuation)
        return true
    }

    /**
     * Exactly one path resumes the continuation: either the chooser, or the direct video strategy
     * when no chooser is shown.
     */
    private fun resumeWithStrategy(continuation: Continuation<IShareStrategy>) {
        if (!showVideoChooseDialog(continuation)) {
            continuation.resume(getVideoShareStrategy())
        }
    }

    /**
     * Public so other callers can request a plain text share. It throws rather than build a
     * strategy when content is null or empty.
     */
    fun getTextShareStrategy(causeBy: String = "default"): IShareStrategy {
        return if (jsParams.content.isNullOrEmpty()) {
            throw Exception("share content should not be empty")
        } else {
            ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2).create(
                content = createTextContent(),
                shareParams = shareParams,
                context = context,
                shareContext = this,
                platform = shareAction.toPollenPlatform(),
                shareItems = shareItems,
                causeBy = causeBy
            )
        }
    }

    /**
     * Type codes: 0 picture or text, 1 APK file, 2 video, 3 text, 4 link; any other value throws.
     * Exceptions thrown synchronously inside the suspendCoroutine block also reach the catch. The
     * FAIL strategy is built without a platform or shareItems.
     */
    override suspend fun awaitShareStrategy(): IShareStrategy {
        return try {
            when (jsParams.type) {
                0 -> getShareStrategy()
                1 -> createFileShareStrategy()
                2 -> suspendCoroutine<IShareStrategy> { continuation -> resumeWithStrategy(continuation) }
                3 -> getTextShareStrategy()
                4 -> getLinkShareStrategy()
                else -> throw Exception("un handle share type:${jsParams.type}")
            }
        } catch (e: Exception) {
            ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2).create(
                shareParams = shareParams,
                shareType = IShareStrategy.Type.FAIL,
                e = e,
                context = context,
                shareContext = this
            )
        }
    }
}
