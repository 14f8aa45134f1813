/*
 * Declares one method per kind of share content, and each returns an IShareStrategy whose execute
 * runs the share. Every method takes the event map, a ShareContext, an Android context and the
 * listeners. All but the fallback also take the target platform and an optional ShareConfig; in
 * BaseShareStrategy, the ShareConfig's package info goes onto the model builder. The apk, image
 * and video methods also take an ApkSharePayload, and the text and video methods take causeBy.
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
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenSharePlatform

/** Makes the strategy for each kind of share content. */
interface ShareStrategyFactory {
    /**
     * Takes no platform or content, so the strategy it returns has only the reason and the type
     * (FAIL or CANCEL) to act on.
     */
    fun createFallbackStrategy(
        sourceEventMap: Map<String, Any>,
        reason: Exception,
        type: IShareStrategy.Type,
        shareContext: ShareContext,
        context: Context,
        mListeners: List<PollenShareCallback?>?
    ): IShareStrategy

    /**
     * The apk payload is required here, while the image and video methods take it as nullable.
     */
    fun createApkStrategy(
        apkShareInfo: ApkSharePayload,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy

    /**
     * The link and email text methods take the same arguments as the apk method, each with its own
     * content type in place of the payload.
     */
    fun createLinkTextStrategy(
        linkTextShareInfo: LinkShareContent,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy

    fun createEmailTextStrategy(
        emailTextShareInfo: EmailShareContent,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        shareConfig: ShareConfig?
    ): IShareStrategy

    /**
     * Takes DowngradeInfo, the text a share falls back to when its media can't be shared, together
     * with causeBy.
     */
    fun createTextStrategy(
        textShareInfo: DowngradeInfo,
        eventMap: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platform: PollenSharePlatform,
        listeners: List<PollenShareCallback?>?,
        causeBy: String,
        shareConfig: ShareConfig?
    ): IShareStrategy

    /**
     * Image shares carry WatermarkShareContent, an optional DowngradeInfo and an
     * isPreloadWatermark flag.
     */
    fun createImageStrategy(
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
    ): IShareStrategy

    /**
     * Takes everything the image method does, plus the video content and causeBy. Its image
     * content is nullable, unlike the image method's.
     */
    fun createVideoStrategy(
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
    ): IShareStrategy
}
