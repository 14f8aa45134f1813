package com.bytedance.i18n.android.common.video.bitrate

import com.bytedance.i18n.di.ServiceBinding

/** Whether the player may choose the bitrate of the videos it plays. */
interface BitrateConfig {
    fun enableBitrate(): Boolean

    /** Whether videos start with a small buffer, for a quick first frame. */
    fun isLowLatencyEnabled(): Boolean

    /** The codec that the player asks for first (engine option value, 0 for H.264). */
    fun preferredCodec(): Int

    /** Whether the rendition is picked by the measured network speed. */
    val isAutoSelectEnabled: Boolean

    /** Whether a resolution that the user set by hand (VideoBitrateSelector.manualBitrate) comes first. */
    val isManualSelectionEnabled: Boolean

    /** The resolution, such as 540, played when no other rule picked a rendition. */
    fun getFallbackResolution(): Int

    /** The experiment that reports each pick; null while none runs, and nothing is reported. */
    fun getExperimentConfig(): BitrateExperimentConfig? = null
}

/** An experiment on the bitrate pick: its picks are reported while it is enabled. */
class BitrateExperimentConfig(val isEnabled: Boolean)

/**
 * Off, the default of the launch switch that turns the choice on (android_video_rate_manual),
 * which the server has not sent.
 */
@ServiceBinding(BitrateConfig::class)
class BitrateConfigImpl : BitrateConfig {
    override fun enableBitrate(): Boolean = false

    override fun isLowLatencyEnabled(): Boolean = false

    override fun preferredCodec(): Int = 0

    override val isAutoSelectEnabled: Boolean = false

    override val isManualSelectionEnabled: Boolean = false

    override fun getFallbackResolution(): Int = 540
}
