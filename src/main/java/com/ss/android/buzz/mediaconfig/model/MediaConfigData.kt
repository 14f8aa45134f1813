/*
 * Groups the video settings read through Gson from snake_case JSON keys: bitrate gear groups,
 * decoder type, preload rules and network speed sampling. Each part is a nullable var that stays
 * null when its key is absent.
 */
package com.ss.android.buzz.mediaconfig.model

import com.bytedance.i18n.android.common.video.bitrate.model.AdaptiveGearConfig
import com.google.gson.annotations.SerializedName
import com.ss.android.videopreload.model.PreloadConfig

data class MediaConfigData(
    /**
     * 视频码率：档位组配置，可能为 null
     */
    @SerializedName("adaptive_gear_config")
    var adaptiveGearConfig: AdaptiveGearConfig? = null,

    /**
     * 视频解码相关：解码器类型，可能为 null
     */
    @SerializedName("video_decode_type")
    var videoDecodeType: VideoDecodeType? = null,

    /**
     * 视频预加载配置，可能为 null
     */
    @SerializedName("preload_config")
    var preloadConfig: PreloadConfig? = null,

    /**
     * 视频网速检测相关
     */
    @SerializedName("network_speed_config")
    var networkSpeedConfig: NetworkSpeedConfig? = null
)
