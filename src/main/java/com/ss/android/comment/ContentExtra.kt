package com.ss.android.comment

/**
 * The picture or GIF attached to a comment: its file or address, type and size, and for a GIF
 * picked online, where it came from.
 */
class ContentExtra(
    val path: String,
    val mimeType: String,
    val isFromCamera: Boolean,
    val isGif: Boolean,
    val width: Int,
    val height: Int,
    val isValid: Boolean = true,
    val gifKey: String? = null,
    val gifUrl: String? = null,
    val gifTab: String? = null,
    val gifSearchText: String? = null,
    val supplierGifId: String? = null
) {
    /** The GIF's address, for a GIF picked online. */
    val url: String? get() = gifUrl

    /** The picture's file or address. */
    val localPath: String get() = path

    val format: String get() = mimeType

    val isAnimated: Boolean get() = isGif
}
