package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.common.video.bitrate.model.BitrateInfo
import com.ss.android.application.article.video.bitrate.VideoBitrate
import com.ss.android.buzz.BuzzVideo

/**
 * The rendition that a video plays in: the first of its url list that has a url, or null when
 * none has.
 */
fun BuzzVideo.bitrateInfo(): BitrateInfo? {
    val info = urlList?.firstOrNull { !it.urls.isNullOrEmpty() } ?: return null
    val bitrate = VideoBitrate().apply {
        bitRate = info.bitRate
        urls = info.urls
        text = info.text
        codecType = info.codecType
        urlExpireTime = info.urlExpireTime
        fileHash = info.fileHash
    }
    return BitrateInfo(bitrate)
}

fun BuzzVideo.getBitrateInfo(): BitrateInfo? = bitrateInfo()

/** An HDR rendition names HDR in its codec type, e.g. "bytevc1_hdr". */
fun VideoBitrate.isHdrSupported(): Boolean = codecType?.contains("hdr", ignoreCase = true) == true

/** The engine's codec type of a codec name: 1 for H.265 (bytevc1), 0 for H.264 and the rest. */
fun String?.toCodecType(): Int = if (this != null && (startsWith("bytevc1") || startsWith("h265"))) 1 else 0
