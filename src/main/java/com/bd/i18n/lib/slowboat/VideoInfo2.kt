/*
 * Holds video metadata in which only width, height and fromVE are required, and adds a derived
 * aspect ratio and a hand-written toString.
 */
package com.bd.i18n.lib.slowboat

data class VideoInfo2(
    val width: Int,
    val height: Int,
    val rotation: Int?,
    val duration: Int?,
    val bitrate: Int?,
    val fps: Int?,
    val codec: String?,
    val keyFrameCount: Int?,
    val format: String?,
    val bitDepth: Int?,
    val isHDR: Boolean?,
    val fromVE: Boolean,
) {
    /**
     * This is a Float height/width when width is positive, else the Int -1; for example, 1080x1920
     * gives about 1.78.
     */
    val aspectRatio: Any = if (width > 0) height * 1f / width else -1

    /**
     * Labels the output VideoInfo and leaves out aspectRatio.
     */
    override fun toString(): String =
        "VideoInfo(width=$width, height=$height, rotation=$rotation, duration=$duration, bitrate=$bitrate" +
            ", fps=$fps, codec=$codec, keyFrameCount=$keyFrameCount, format=$format, bitDepth=$bitDepth" +
            ", isHDR=$isHDR, fromVE=$fromVE)"
}
