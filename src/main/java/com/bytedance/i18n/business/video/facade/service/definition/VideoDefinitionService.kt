package com.bytedance.i18n.business.video.facade.service.definition

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.video.settings.VideoSettings

/** The video definitions that the user may pick among. */
interface VideoDefinitionService {
    /** Whether the settings offer the video quality page. */
    fun isQualitySettingEnabled(): Boolean

    /** Whether HDR videos may be decoded as HDR. */
    fun getDecoderType(): Boolean

    /** The definition that the user picked ("240p_normal" or "540p_normal"), or "" when none. */
    fun getPreferredUrl(): String

    /** The definition a share takes when the user picked none: "", the video's own address. */
    fun getDefaultUrl(): String

    /** Whether the definition follows the network by itself. */
    fun isDefinitionAutoEnabled(): Boolean

    /** Whether the user turned the automatic definition off by picking one. */
    fun isDefinitionAutoDisabled(): Boolean

    /** Whether the settings offer no definition choice, so the automatic one is closed. */
    fun isDefinitionAutoClosed(): Boolean

    /** Whether videos are played from the local video cache where it holds them. */
    fun isVideoCacheEnabled(): Boolean

    /** How much the video cache holds, in KB. */
    fun getVideoCacheSize(): Int

    /** Whether, and how many of, the recent network speeds and preloads a stall's event carries. */
    fun getStallPreloadSetting(): com.bytedance.i18n.business.video.facade.service.setting.StallPreloadSetting
}

/** The video quality page is in this build, so the settings offer it. */
@ServiceBinding(VideoDefinitionService::class)
class VideoDefinitionServiceImpl : VideoDefinitionService {
    override fun isQualitySettingEnabled(): Boolean = true

    /** This build has no HDR decoder: HDR videos play as plain ones. */
    override fun getDecoderType(): Boolean = false

    override fun getPreferredUrl(): String = VideoSettings.userVideoQuality().getValue()

    override fun getDefaultUrl(): String = ""

    override fun isDefinitionAutoEnabled(): Boolean = isQualitySettingEnabled()

    override fun isDefinitionAutoDisabled(): Boolean = getPreferredUrl().isNotEmpty()

    override fun isDefinitionAutoClosed(): Boolean = !isQualitySettingEnabled()

    /** This build keeps the videos loaded ahead in its preload cache. */
    override fun isVideoCacheEnabled(): Boolean = true

    override fun getVideoCacheSize(): Int =
        (com.ss.android.videopreload.manager.VideoPreloadManager.getInstance().cacheDir.walk().filter { it.isFile }.sumOf { it.length() } / 1024).toInt()

    override fun getStallPreloadSetting() =
        com.bytedance.i18n.business.video.facade.service.setting.StallPreloadSetting(true, 5)
}
