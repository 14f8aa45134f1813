/*
 * Offers the same strategy factory methods as the default factory, but every method discards its
 * arguments and returns a new EmptyShareStrategy. No cast, settings read or content transformation
 * happens here, so the kind of context passed in does not matter. Each call constructs its own
 * instance, so the returned strategies share no state.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.EmailShareContent
import com.ss.android.application.article.share.refactor.content.LinkShareContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareCallback

class NoopShareStrategyFactory : ShareStrategyFactory {
    /**
     * The exception and the failed strategy type are dropped, so nothing about the original
     * failure reaches the returned strategy.
     */
    override fun createFallbackStrategy(
        sourceEventMap: Map<String, Any>,
        reason: Exception,
        type: IShareStrategy.Type,
        shareContext: ShareContext,
        context: Context,
        mListeners: List<PollenShareCallback?>?
    ): IShareStrategy =  EmptyShareStrategy()

    /**
     * Unlike the default factory, this does not redirect APK shares to a WhatsApp text share; the
     * payload is simply ignored.
     */
    override fun createApkStrategy(
        apkShareInfo: ApkSharePayload,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy = EmptyShareStrategy()

    /**
     * The link content, platform and config are not read; the same empty strategy comes back for
     * any input.
     */
    override fun createLinkTextStrategy(
        linkTextShareInfo: LinkShareContent,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy = EmptyShareStrategy()

    /**
     * Email content is ignored just like link content, so no email intent data is prepared.
     */
    override fun createEmailTextStrategy(
        emailTextShareInfo: EmailShareContent,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy = EmptyShareStrategy()

    /**
     * causeBy and the downgrade text are ignored, so no text is built.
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
    ): IShareStrategy = EmptyShareStrategy()


    /**
     * The watermark, the preload flag and the optional downgrade and APK data are all ignored.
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
    ): IShareStrategy = EmptyShareStrategy()

    /**
     * None of the video, image or text inputs are used, so no video-to-image-to-text chain is set
     * up.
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
    ): IShareStrategy = EmptyShareStrategy()
}
