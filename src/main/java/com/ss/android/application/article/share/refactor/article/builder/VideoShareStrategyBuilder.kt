/*
 * Picks the share strategy for a video item and builds a VideoShareStrategy that carries the
 * resolved video URL. buildStrategy first sends long Snapchat shares to the text strategy. It then
 * calls chooseStrategy, which checks the settings in a fixed order to pick a quality label.
 * dispatchStrategy adds a source tag taken from wplanConfig. createStrategy resolves the URL
 * through pickUrlByQuality and pickVideoUrl, then wraps it in dialog info and share content.
 * Settings and services are fetched from ClassRegistry at each use, and chooseStrategy writes a
 * dialog flag into the shared eventMap.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.business.video.facade.download.size.VideoSizeChecker
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.business.video.facade.service.definition.VideoDefinitionService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.share.info.ShareDialogInfo
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.application.article.share.refactor.content.toCompatTargetPlatform
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyException
import com.ss.android.application.article.share.refactor.strategy.VideoShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.shareapi.ShareSettings
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback
import world.social.group.video.share.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

/**
 * 视频分享策略构建器
 */
class VideoShareStrategyBuilder(
    articleShareWrapper: ArticleShareInfo,
    context: Context,
    shareContext: ShareContext,
    shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper,
    override val eventMap: MutableMap<String, Any>,
    shareServices: List<PollenShareCallback>?,
    isPlatformEnabled: Boolean,
    wplanConfig: WPlanManager?,
    apkPayload: ApkSharePayload?,
    shareConfig: ShareConfig?,
) : ArticleShareBuilderBase(
    articleShareWrapper, context, shareContext, shareAction, eventParamHelper, eventMap, shareServices, isPlatformEnabled, wplanConfig, apkPayload, shareConfig
) {

    /**
     * When the wrapper disables share text, the result is an empty string whatever the template,
     * title or default; otherwise the base formatting applies unchanged.
     */
    override fun formatShareText(template: String?, title: String?, defaultText: String): String? {
        return if (!articleWrapper.isShareTextEnabled) "" else super.formatShareText(template, title, defaultText)
    }

    /**
     * The Snapchat duration check runs before any settings are read, so a Snapchat share whose
     * duration exceeds 7 never reaches chooseStrategy.
     */
    override suspend fun buildStrategy(): IShareStrategy {
        article.video?.let {
            if (shareAction == BuzzShareAction.SNAPCHAT &&
                it.getDurationOrZero() > 7
            ) {
                // Snapchat 分享超过 7 秒的视频时走默认策略
                return getTextStrategy()
            }
        }
        val strategy = chooseStrategy()
        // The value is false when the article has no video or the video has no id; otherwise it is
        // the service's answer for that id.
        val blocked = ClassRegistry.require(VideoFacadeService::class.java, 541, 2).let { svc -> article.video?.let { v -> v.id?.let { id -> svc.isVideoBlocked(id) } } ?: false }
        // Both branches yield the same strategy instance. The first branch suspends once and
        // resumes immediately with it, and is taken only for a VideoShareStrategy whose article
        // can show the quality window and whose video is not blocked.
        return if (strategy is VideoShareStrategy &&
            article.canShowVideoQualityWindow() &&
            !blocked
        ) {
            // 满足条件的视频策略经一次挂起后原样恢复
            suspendCoroutine { continuation -> continuation.resume(strategy) }
        } else {
            strategy
        }
    }

    /**
     * 判断距上次展示是否已超过冷却时长（小时）。
     */
    private fun isCooldownExpired(): Boolean {
        // abs makes a last-shown time in the future count as elapsed distance as well.
        val elapsedMs = abs(System.currentTimeMillis() - ClassRegistry.require(ShareSettings::class.java, 581, 2).getLastShownTime())
        // Hours are converted to milliseconds: cooldownHours 2 gives 2*60*60*1000 = 7,200,000 ms,
        // and the cooldown counts as expired only when strictly more time has passed.
        return elapsedMs > ClassRegistry.require(ShareSettings::class.java, 581, 2).getShareVideoConfig().cooldownHours * 60 * 60 * 1000
    }

    /**
     * 判断是否从沉浸式播放器进入（enter_from == "click_vertical_immersive_viewer"）
     */

    private fun isImmersiveViewerEntry() = eventMap["enter_from"] == "click_vertical_immersive_viewer"

    /**
     * 选择分享策略的核心路由。
     *
     * 按优先级依次判断：
     * 1. 视频有效性（isVideo/isSpecialType）
     * 2. 是否允许视频分享（isVideoShareEnabled）
     * 3. 场景一：换档分享（chooseDialogEnabled + splitQualityEnabled）
     * 4. 场景二：默认分享最低清晰度（chooseDialogEnabled + lowQualityFirst + 未超过冷却期）
     * 5. chooseDialogEnabled：首选清晰度，为空时用默认清晰度
     * 6. 其余：默认链路
     */
    private fun chooseStrategy(): IShareStrategy {
        // 校验：只允许视频/特殊类型
        if (!articleWrapper.isVideo && !articleWrapper.isSpecialType) {
            // The exception propagates out of buildStrategy, so the caller receives no strategy.
            throw ShareStrategyException("article class not correct:$article")
        }

        // videoForShare takes precedence over video; when neither exists, chooseStrategy throws
        // instead of returning.
        val videoInfo = article.videoForShare
            ?: article.video
            ?: throw ShareStrategyException("video should not be null")

        // The flag is set to 0 on every path that passes validation, including the text-strategy
        // return below; nothing here sets any other value.
        eventMap["video_choose_dialog_show"] = 0

        val settings = ClassRegistry.require(ShareSettings::class.java, 581, 2).getShareVideoConfig()
        // Only scene one consults isBlocked; the later branches ignore it.
        val isBlocked = article.video?.id?.let { ClassRegistry.require(VideoFacadeService::class.java, 541, 2).isVideoBlocked(it) } ?: false

        // 视频不支持分享 / 不支持下载
        if (!article.isVideoShareEnabled) {
            // This check comes before any quality setting, so disabled video sharing overrides
            // every switch.
            return getTextStrategy("unable_video_share_and_download")
        }

        // 场景一：点击换档分享（ChooseDialog → SplitQuality 链路）
        // 条件：划档弹框开关 && 图文分离开关 && 240p/540p 两档大小均达到阈值 && !isVideoBlocked
        if (settings.isChooseDialogEnabled
            && settings.isSplitQualityEnabled
            && hasLargeQualityUrls(videoInfo.urlList)
            && !isBlocked
        ) {
            // An empty definition makes pickUrlByQuality fall back to pickVideoUrl instead of
            // matching a quality entry.
            return dispatchStrategy(videoInfo, "")
        }

        // 场景二：默认分享最低清晰度（ChooseDialog → LowQuality）
        // 条件：划档弹框开关 && 最低清晰度先行开关 && 未超过冷却期
        if (settings.isChooseDialogEnabled
            && settings.isLowQualityFirst
            && !isCooldownExpired()
        ) {
            // This branch applies while the cooldown has not expired, that is, while the last
            // shown time is within cooldownHours of now.
            return dispatchStrategy(videoInfo, "240p_normal")
        }

        // 划档弹框开关打开：使用清晰度服务给出的首选清晰度，为空时用默认清晰度
        if (settings.isChooseDialogEnabled) {
            // getPreferredUrl is called once for the emptiness test and again for the argument.
            // pickUrlByQuality matches it only if it equals "240p_normal" or "540p_normal"; any
            // other non-empty value resolves to "".
            return if (!TextUtils.isEmpty(ClassRegistry.require(VideoDefinitionService::class.java, 546, 2).getPreferredUrl())) {
                dispatchStrategy(videoInfo, ClassRegistry.require(VideoDefinitionService::class.java, 546, 2).getPreferredUrl())
            } else {
                // The default label follows the same matching rules, and an empty default falls
                // back to pickVideoUrl.
                dispatchStrategy(videoInfo, ClassRegistry.require(VideoDefinitionService::class.java, 546, 2).getDefaultUrl())
            }
        }

        // 默认策略：chooseDialog 关闭时走默认链路
        return dispatchStrategy(videoInfo, "")
    }

    /**
     * 提取视频 URL：
     * - recommendVideoUrl 未超限时优先使用
     * - 否则取 urlList 中首个有效 URL，超限时为空串
     * - 仍无结果时，未超限则回退 cdnUrl，否则为空串
     */
    private fun pickVideoUrl(videoInfo: BuzzVideo?, smallVideoInfo: BuzzVideo): String? {
        // Callers pass the small video as videoInfo and the main video as smallVideoInfo.
        // videoInfo is only null-checked, and every URL below is read from smallVideoInfo.
        if (videoInfo != null) {
            // recommendVideoUrl is used when it is present and the size check on smallVideoInfo's
            // expire time reports not oversize.
            smallVideoInfo.recommendVideoUrl?.let { url ->
                if (!ClassRegistry.require(VideoSizeChecker::class.java, 540, 2).isOversize(smallVideoInfo.urlExpireTime?.toLong())) {
                    return url
                }
            }

            // Selects the first entry whose urls list is non-empty and whose first url is not
            // blank; the result is null when none qualifies or urlList is null.
            val info = smallVideoInfo.urlList
                ?.firstOrNull { !it.urls.isNullOrEmpty() && !it.urls?.get(0).isNullOrBlank() }
            // An oversize result yields "", which is non-null, so the cdnUrl fallback below is
            // skipped and "" is returned.
            var videoUrl: String? = if (ClassRegistry.require(VideoSizeChecker::class.java, 540, 2).isOversize(info?.urlExpireTime)) "" else info?.urls?.get(0)

            // Reached when the check is not oversize and info is null.
            if (videoUrl == null) {
                // cdnUrl may itself be null, so the returned value can still be null.
                videoUrl = if (!ClassRegistry.require(VideoSizeChecker::class.java, 540, 2).isOversize(smallVideoInfo.urlExpireTime?.toLong())) smallVideoInfo.cdnUrl else ""
            }
            return videoUrl
        }
        // The result is null only when videoInfo is null, which happens when the article has no
        // videoForShare.
        return null
    }

    /**
     * 按指定清晰度提取URL，未指定清晰度或无 urlList 时回退 pickVideoUrl。
     */
    private fun pickUrlByQuality(
        videoInfo: BuzzVideo,
        smallVideoInfo: BuzzVideo?,
        videoDefinition: String?
    ): String? {
        if (videoDefinition.isNullOrEmpty()) {
            // smallVideoInfo goes first and videoInfo second, matching pickVideoUrl's parameter
            // roles described there.
            return pickVideoUrl(smallVideoInfo, videoInfo)
        }

        val urlList = videoInfo.urlList ?: return pickVideoUrl(smallVideoInfo, videoInfo)
        // Only the two labels are recognised, and the first matching entry in list order decides.
        // An oversize match returns "" without checking later entries.
        urlList.forEach { info ->
            val isOverSize = ClassRegistry.require(VideoSizeChecker::class.java, 540, 2).isOversize(info.urlExpireTime)
            if ((info.text.contains("240p_normal") && videoDefinition == "240p_normal") ||
                (info.text.contains("540p_normal") && videoDefinition == "540p_normal")
            ) {
                return if (isOverSize) "" else info.urls?.get(0)
            }
        }

        // A definition that matches no entry, or any label other than the two, yields "" rather
        // than the pickVideoUrl fallback.
        return ""
    }

    /**
     * Every branch passes article.videoForShare as the small video; only the source tag differs.
     * isEnabled is checked before isSettingEnabled, so when both are true the tag is "w_plan", and
     * a null wplanConfig gives "default".
     */
    private fun dispatchStrategy(
        videoInfo: BuzzVideo,
        videoDefinition: String?
    ): IShareStrategy = when {
        wplanConfig?.isEnabled == true -> createStrategy(
            videoInfo,
            article.videoForShare,
            "w_plan",
            videoDefinition
        )

        wplanConfig?.isSettingEnabled == true -> createStrategy(
            videoInfo,
            article.videoForShare,
            "w_plan_setting",
            videoDefinition
        )

        else -> createStrategy(
            videoInfo,
            article.videoForShare,
            "default",
            videoDefinition
        )
    }

    /**
     * 创建视频分享策略实例。
     */
    private fun createStrategy(
        videoInfo: BuzzVideo,
        smallVideoInfo: BuzzVideo?,
        source: String,
        videoDefinition: String?
    ): IShareStrategy {
        // The URL is resolved before the dialog info is built and may be null or "".
        val videoUrl = pickUrlByQuality(videoInfo, smallVideoInfo, videoDefinition)
        val dialogInfo = ShareDialogInfo(
            itemId = videoInfo.getIdOrEmpty(),
            shareSource = shareSource,
            shareDestination = context.getString(R.string.b_q),
            shareType = shareType.typeName,
            forceNoRecord = false,
            videoUrl = videoUrl,
            isImmersiveViewerEntry = isImmersiveViewerEntry(),
            isLandscapeEnabled = BuzzItemHelper.isLandscapeEnabled(article),
        )

        // shareTarget comes from createShareParams converted for shareAction, shareAction also
        // supplies the Pollen platform, and source carries dispatchStrategy's tag.
        return VideoShareStrategy(
            VideoShareContent(
                videoRequestInfo = dialogInfo,
                shareTarget = createShareParams().toCompatTargetPlatform(shareAction)
            ),
            null,
            null,
            isPlatformEnabled,
            eventMap,
            shareContext,
            context,
            shareAction.toPollenPlatform(),
            shareServices,
            apkSharePayload,
            source,
            shareConfig
        )
    }

    /**
     * 判断URL列表中是否同时存在 240p_normal 与 540p_normal，且两档视频大小（MB）都不小于配置阈值。
     */
    private fun hasLargeQualityUrls(list: List<BuzzVideo.UrlInfo>?): Boolean {
        // A null or empty list returns false before the settings are read.
        if (list.isNullOrEmpty()) return false
        val has240 = list.find { it.text.contains("240p_normal") } != null
        val has540 = list.find { it.text.contains("540p_normal") } != null
        val maxVideoSize = ClassRegistry.require(ShareSettings::class.java, 581, 2).getShareVideoConfig().sizeThresholdMb
        // The !! runs only when has240 is true, because && short-circuits, and it uses the first
        // matching entry's size. Example: 20,971,520 bytes gives 20 MB, which passes a threshold
        // of 10.
        val vSize240 = has240 && (list.find { it.text.contains("240p_normal") }!!.videoSize / 1024 / 1024 >= maxVideoSize)
        val vSize540 =has540 && (list.find { it.text.contains("540p_normal") }!!.videoSize / 1024 / 1024 >= maxVideoSize)
        // Both qualities must be present and large enough; a list where one quality is present but
        // below the threshold returns false.
        return vSize240 && vSize540
    }
}
