/*
 * Maps each kind of share request to a concrete IShareStrategy by passing the caller's content,
 * event map, context, platform, listeners and config to that strategy's constructor. Link, email,
 * image and video requests are forwarded unchanged to their matching strategies. APK requests are
 * not shared as packages; they are turned into a WhatsApp text share built from the share-text
 * template in settings. Text creation casts the ShareContext to PollenShareService here, and
 * VideoShareStrategy does the same cast in its own constructor, so contexts passed to either must
 * implement that type.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.model.AppStoreInfo
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.EmailShareContent
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.article.share.refactor.content.LinkShareContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.strategy.commonplatform.LinkTextShareStrategy
import com.ss.android.application.article.share.refactor.strategy.email.EmailTextShareStrategy
import com.ss.android.application.settings.IShareSetting
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService

/**
 * ServiceBinding registers this class as the ShareStrategyFactory implementation for
 * dependency-injection lookup. The class holds no state, so each call builds an independent
 * strategy.
 */
@ServiceBinding(value = ShareStrategyFactory::class)
class DefaultShareStrategyFactory : ShareStrategyFactory {

    /**
     * Wraps a failure in a strategy instead of throwing, so the caller still gets an
     * IShareStrategy. The exception and the type of the strategy that failed are handed to
     * FailedShareStrategy along with the source event map and listeners.
     */
    override fun createFallbackStrategy(
        sourceEventMap: Map<String, Any>,
        reason: Exception,
        type: IShareStrategy.Type,
        shareContext: ShareContext,
        context: Context,
        mListeners: List<PollenShareCallback?>?
    ): IShareStrategy {
        return FailedShareStrategy(sourceEventMap, reason, type, shareContext, context, mListeners)
    }

    /**
     * Builds a plain text share aimed at WhatsApp whatever platform the caller asked for. The text
     * is read from IShareSetting on each call, so a settings change applies to the next share. The
     * target has no package name and a fixed deep-link URL. No ShareConfig is passed, so the
     * TextShareStrategy's requestExtra stays null.
     */
    private fun createWhatsAppTextStrategy(
        eventMap: Map<String, Any>,
        shareContext: PollenShareService,
        context: Context,
        listeners: List<PollenShareCallback?>?
    ): IShareStrategy {
        val appStoreInfo = AppStoreInfo(
            packageName = null,
            url = "exampleapp://app.example/feed/main"
        )
        val text = SettingsManager.get(IShareSetting::class).shareTextTemplateConfig.template()
        val textShareInfo = FormattedTextContent(formatShareText = text, shareTarget = appStoreInfo)
        return TextShareStrategy(
            textShareInfo, eventMap, shareContext, context, PollenSharePlatform.WHATSAPP, listeners, ""
        )
    }

    /**
     * Only the event map, context and listeners are used; apkShareInfo, platform and shareConfig
     * are ignored, and the result is always the WhatsApp text strategy. The cast throws
     * ClassCastException if the ShareContext is not a PollenShareService.
     */
    override fun createApkStrategy(
        apkShareInfo: ApkSharePayload,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy {
        // 用文案直接分享
        return createWhatsAppTextStrategy(eventMap, shareContext as PollenShareService, context, listeners)
    }

    override fun createLinkTextStrategy(
        linkTextShareInfo: LinkShareContent,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy =
        LinkTextShareStrategy(
            linkTextShareInfo, eventMap, shareContext, context, platform, listeners,shareConfig
        )

    override fun createEmailTextStrategy(
        emailTextShareInfo: EmailShareContent,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy =
        EmailTextShareStrategy(
            emailTextShareInfo, eventMap, shareContext, context, platform, listeners, shareConfig
        )

    /**
     * TextShareStrategy's constructor takes a PollenShareService, so the ShareContext is cast
     * here. A context of any other type makes this call throw ClassCastException before any
     * strategy exists.
     */
    override fun createTextStrategy(
        textShareInfo: DowngradeInfo,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        causeBy: String,
        shareConfig: ShareConfig?
    ): IShareStrategy =
        TextShareStrategy(
            textShareInfo,
            eventMap,
            shareContext as PollenShareService,
            context,
            platform,
            listeners,
            causeBy,
            shareConfig
        )

    /**
     * All arguments are forwarded in order; downgradeInfo and apkShareInfo may be null and go to
     * ImageShareStrategy as they are.
     */
    override fun createImageStrategy(
        imageShareInfo: WatermarkShareContent,
        downgradeInfo: DowngradeInfo?,
        isPreloadWatermark: Boolean,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        apkShareInfo: ApkSharePayload?,
        shareConfig: ShareConfig?
    ): IShareStrategy =
        ImageShareStrategy(
            imageShareInfo,
            downgradeInfo,
            isPreloadWatermark,
            eventMap,
            shareContext,
            context,
            platform,
            listeners,
            apkShareInfo,
            shareConfig
        )

    /**
     * isPreloadWatermark is passed into VideoShareStrategy's isDirectShare parameter, which
     * becomes the first BaseShareStrategy argument. imageShareInfo and downgradeInfo are the
     * optional image and text inputs, tried in that order, when the video cannot be built.
     */
    override fun createVideoStrategy(
        videoShareInfo: VideoShareContent,
        imageShareInfo: WatermarkShareContent?,
        downgradeInfo: DowngradeInfo?,
        isPreloadWatermark: Boolean,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        apkShareInfo: ApkSharePayload?,
        causeBy: String,
        shareConfig: ShareConfig?
    ): IShareStrategy =
        VideoShareStrategy(
            videoShareInfo,
            imageShareInfo,
            downgradeInfo,
            isPreloadWatermark,
            eventMap,
            shareContext,
            context,
            platform,
            listeners,
            apkShareInfo,
            causeBy,
            shareConfig
        )
}
