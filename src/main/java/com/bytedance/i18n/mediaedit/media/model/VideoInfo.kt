package com.bytedance.i18n.mediaedit.media.model

/**
 * What a video file reports of itself: size in pixels, container format, duration in ms, bitrate in
 * bit/s, frame rate, codec and key frame count.
 */
data class VideoInfo(
    val width: Int,
    val height: Int,
    val format: String,
    val duration: Int,
    val bitrate: Int,
    val fps: Int,
    val codec: String,
    val keyFrameCount: Int,
    val bitDepth: Int,
    val isHdr: Boolean
)
