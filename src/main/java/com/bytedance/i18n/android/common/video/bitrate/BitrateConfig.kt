package com.bytedance.i18n.android.common.video.bitrate

import com.bytedance.i18n.di.ServiceBinding

/** Whether the player may choose the bitrate of the videos it plays. */
interface BitrateConfig {
    fun enableBitrate(): Boolean
}

/**
 * Off, the default of the launch switch that turns the choice on (android_video_rate_manual),
 * which the server has not sent.
 */
@ServiceBinding(BitrateConfig::class)
class BitrateConfigImpl : BitrateConfig {
    override fun enableBitrate(): Boolean = false
}
