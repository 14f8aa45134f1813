package com.ss.android.buzz.util.extensions

import android.media.MediaCodecList
import com.bytedance.i18n.videoframework.util.CodecUtils
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.buzz.BuzzVideo

/** Whether the device has a decoder for the rendition's codec, such as "video/hevc" for bytevc1. */
fun BitrateItem.isHardwareDecodable(): Boolean {
    val format = CodecUtils.codecFormat(codec)
    return MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
        !info.isEncoder && info.supportedTypes.any { it.equals(format, ignoreCase = true) }
    }
}

/** Whether the video loads ahead through the media loader's cache, as the server sets it. */
fun BuzzVideo.isMediaLoaderEnabled(): Boolean = preloadEnableCache
