package com.bytedance.i18n.videoframework.util

/**
 * The decoders of the player's codecs.
 */
object CodecUtils {
    /** The engine's decoder type for a codec name: 1 for H.265 (bytevc1), 0 for H.264 and the rest. */
    fun getDecoderType(codec: String?): Int = if (codec != null && (codec.startsWith("bytevc1") || codec.startsWith("h265"))) 1 else 0

    /** The MIME type that a decoder of the codec takes: "video/hevc" for H.265, "video/avc" for the rest. */
    fun codecFormat(codec: String?): String = if (getDecoderType(codec) == 1) "video/hevc" else "video/avc"
}
